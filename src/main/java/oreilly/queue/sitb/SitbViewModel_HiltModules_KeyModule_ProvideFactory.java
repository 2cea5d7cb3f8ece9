/*
 * Dagger factory for the view model key string that KeyModule provides. It has no dependencies, so
 * one shared instance is returned by every create() call, and each get() returns the key after a
 * non-null check.
 */
package oreilly.queue.sitb;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SitbViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SitbViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(SitbViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the single instance is created the first time create() touches this class.
   */
  private static final class InstanceHolder {
    private static final SitbViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SitbViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
