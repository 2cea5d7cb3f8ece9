/*
 * Hilt entry point in the ActivityComponent that Hilt_PlaylistActivity calls to fill a
 * PlaylistActivity's injected members.
 */
package oreilly.queue.playlists;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PlaylistActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PlaylistActivity_GeneratedInjector {
  void injectPlaylistActivity(PlaylistActivity playlistActivity);
}
