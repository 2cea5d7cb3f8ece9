/*
 * Dagger factory for the key module's provider method. It returns the view model's class-name key
 * after a not-null check on the module's result.
 */
package oreilly.queue.discover;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The factory has no dependencies, so a single shared instance is held lazily in a nested holder
   * class and returned on every call.
   */
  public static DiscoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DiscoverViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DiscoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
