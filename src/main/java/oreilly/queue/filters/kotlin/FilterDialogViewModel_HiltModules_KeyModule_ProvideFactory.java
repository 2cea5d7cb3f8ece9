/*
 * Dagger factory for FilterDialogViewModel's key string. get and provide return KeyModule's value
 * after a not-null check, and create returns one shared instance.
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
public final class FilterDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilterDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FilterDialogViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating INSTANCE until create first runs, and class initialization
   * makes that creation happen once.
   */
  private static final class InstanceHolder {
    private static final FilterDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilterDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
