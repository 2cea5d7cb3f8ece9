/*
 * Supplies the AddDeletePlaylistItemViewModel key string as a Factory. create() returns one shared
 * instance, and get() delegates to the static provide(), which reads KeyModule.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AddDeletePlaylistItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddDeletePlaylistItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so a null key never reaches the key set.
    return Preconditions.checkNotNullFromProvides(AddDeletePlaylistItemViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialised once, on its first access from create(). This keeps INSTANCE lazy
   * and single.
   */
  private static final class InstanceHolder {
    private static final AddDeletePlaylistItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddDeletePlaylistItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
