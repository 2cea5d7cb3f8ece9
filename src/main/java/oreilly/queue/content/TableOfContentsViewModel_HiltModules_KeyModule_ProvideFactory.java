/*
 * Dagger factory for the key string from TableOfContentsViewModel_HiltModules.KeyModule; get() and
 * provide() both return that string, and create() returns one shared instance.
 */
package oreilly.queue.content;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TableOfContentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TableOfContentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, so a null key never
    // reaches the key set.
    return Preconditions.checkNotNullFromProvides(TableOfContentsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays creating the single instance until create() first touches it, and
   * class initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final TableOfContentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TableOfContentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
