/*
 * A Hilt entry point installed in the fragment component. Its one method injects dependencies into
 * AddDeletePlaylistItemFragment, the class named by OriginatingElement.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddDeletePlaylistItemFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddDeletePlaylistItemFragment_GeneratedInjector {
  void injectAddDeletePlaylistItemFragment(AddDeletePlaylistItemFragment addDeletePlaylistItemFragment);
}
