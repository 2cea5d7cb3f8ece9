/*
 * Supplies the view model's lookup key string to Dagger through one shared factory that delegates
 * to KeyModule.provide and rejects a null result.
 */
package oreilly.queue.playlists.kotlin.share_settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShareSettingsPlaylistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShareSettingsPlaylistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded only on first access, so JVM class initialization creates the
    // stateless factory once and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide() returns null. With the constant literal in KeyModule, it passes.
    return Preconditions.checkNotNullFromProvides(ShareSettingsPlaylistViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ShareSettingsPlaylistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareSettingsPlaylistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
