/*
 * Declares the method through which the fragment-level component injects dependencies into an
 * AddDeletePlaylistItemDialog instance.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AddDeletePlaylistItemDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AddDeletePlaylistItemDialog_GeneratedInjector {
  void injectAddDeletePlaylistItemDialog(AddDeletePlaylistItemDialog addDeletePlaylistItemDialog);
}
