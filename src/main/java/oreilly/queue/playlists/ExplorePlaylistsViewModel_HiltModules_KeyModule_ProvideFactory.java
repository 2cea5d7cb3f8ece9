/*
 * Wraps KeyModule.provide as a Factory of String that carries the key-set qualifier, so Hilt can
 * collect this view model's key. Both get and provide return that string, and create always
 * returns one shared instance held in a lazily initialized holder.
 */
package oreilly.queue.playlists;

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
public final class ExplorePlaylistsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ExplorePlaylistsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws if the module method yields null, so a missing key fails here
  // rather than surfacing later as a null entry in the set.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ExplorePlaylistsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ExplorePlaylistsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExplorePlaylistsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
