/*
 * Entry point in the activity component that Hilt_MorePlaylistsActivity casts to so it can inject
 * a MorePlaylistsActivity through one method.
 */
package oreilly.queue.playlists;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MorePlaylistsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MorePlaylistsActivity_GeneratedInjector {
  void injectMorePlaylistsActivity(MorePlaylistsActivity morePlaylistsActivity);
}
