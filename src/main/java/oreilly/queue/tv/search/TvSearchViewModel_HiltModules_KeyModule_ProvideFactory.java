/*
 * Factory that supplies the key string from TvSearchViewModel_HiltModules.KeyModule. It holds no
 * state, so create() always returns one shared instance. get() and the static provide() both
 * return the module's key after a null check.
 */
package oreilly.queue.tv.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TvSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TvSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TvSearchViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM loads this holder only when create() first reads INSTANCE, so the shared factory is
   * built lazily without locking.
   */
  private static final class InstanceHolder {
    private static final TvSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TvSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
