package oreilly.queue.playlists.kotlin.playlist_detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated class from Dagger that contains a method to inject dependencies into
 * PlaylistDetailFragment.
 */
@OriginatingElement(
    topLevelClass = PlaylistDetailFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PlaylistDetailFragment_GeneratedInjector {
  /**
   * Called by the fragment's Hilt component to fill the fragment's injected members. It is
   * installed in FragmentComponent, so the bindings available are those reachable from that
   * component.
   */
  void injectPlaylistDetailFragment(PlaylistDetailFragment playlistDetailFragment);
}
