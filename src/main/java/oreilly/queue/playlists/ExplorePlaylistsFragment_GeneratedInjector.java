/*
 * Hilt entry point in the FragmentComponent that fills the injected members of an
 * ExplorePlaylistsFragment.
 */
package oreilly.queue.playlists;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExplorePlaylistsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExplorePlaylistsFragment_GeneratedInjector {
  /**
   * Takes the fragment instance whose fields the component should populate.
   */
  void injectExplorePlaylistsFragment(ExplorePlaylistsFragment explorePlaylistsFragment);
}
