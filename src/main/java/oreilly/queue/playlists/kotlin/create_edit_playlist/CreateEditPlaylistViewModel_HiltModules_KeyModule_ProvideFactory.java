/*
 * Supplies the view model key string as a Dagger Factory for the KeySet-qualified binding. Both
 * get and provide delegate to KeyModule.provide. The create method hands out one shared instance,
 * which InstanceHolder builds on first access.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateEditPlaylistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateEditPlaylistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, so a null key can never enter the key set.
    return Preconditions.checkNotNullFromProvides(CreateEditPlaylistViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateEditPlaylistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateEditPlaylistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
