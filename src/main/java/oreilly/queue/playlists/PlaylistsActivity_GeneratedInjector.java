/*
 * Hilt entry point in the ActivityComponent that Hilt_PlaylistsActivity calls to fill a
 * PlaylistsActivity's injected members.
 */
package oreilly.queue.playlists;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PlaylistsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PlaylistsActivity_GeneratedInjector {
  void injectPlaylistsActivity(PlaylistsActivity playlistsActivity);
}
