/*
 * Declares the Hilt entry point that fills the injected fields of a ShareSettingsPlaylistDialog.
 */
package oreilly.queue.playlists.kotlin.share_settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
    topLevelClass = ShareSettingsPlaylistDialog.class
)
@GeneratedEntryPoint
public interface ShareSettingsPlaylistDialog_GeneratedInjector {
  // The FragmentComponent implements this method, and the dialog's members are populated when it
  // is called with the dialog.
  void injectShareSettingsPlaylistDialog(ShareSettingsPlaylistDialog shareSettingsPlaylistDialog);
}
