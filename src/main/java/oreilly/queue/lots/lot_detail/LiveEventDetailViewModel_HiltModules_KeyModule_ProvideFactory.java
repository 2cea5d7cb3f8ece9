/*
 * Supplies the view model's key string for the key set: get() and provide() both delegate to
 * KeyModule.provide and reject a null result, and create() returns one shared instance.
 */
package oreilly.queue.lots.lot_detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LiveEventDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiveEventDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LiveEventDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class once, on first use in create(), which builds the single
   * instance lazily.
   */
  private static final class InstanceHolder {
    private static final LiveEventDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveEventDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
