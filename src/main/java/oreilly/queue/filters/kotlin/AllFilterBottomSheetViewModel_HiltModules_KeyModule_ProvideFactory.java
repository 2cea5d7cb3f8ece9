/*
 * Dagger factory for the view model key string. get and provide both return KeyModule's string
 * after a not-null check, and create hands out one shared instance.
 */
package oreilly.queue.filters.kotlin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AllFilterBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AllFilterBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AllFilterBottomSheetViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create first touches it. Class initialization
   * guarantees that this happens only once.
   */
  private static final class InstanceHolder {
    private static final AllFilterBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AllFilterBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
