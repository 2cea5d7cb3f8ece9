/*
 * Declares the Hilt entry point through which FragmentComponent injects members into
 * CreateEditPlaylistDialog.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreateEditPlaylistDialog.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface CreateEditPlaylistDialog_GeneratedInjector {
  /**
   * Called with the dialog instance, this fills its injected members from FragmentComponent
   * bindings.
   */
  void injectCreateEditPlaylistDialog(CreateEditPlaylistDialog CreateEditPlaylistDialog);
}
