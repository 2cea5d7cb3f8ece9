/*
 * Supplies the KeyModule string for SsoLoginBaseViewModel as a Factory qualified with
 * HiltViewModelMap.KeySet. create always returns one shared instance, held by a nested class that
 * is loaded on first use. get and provide both return KeyModule.provide's value after a non-null
 * check, which throws if that method ever returns null.
 */
package oreilly.queue.auth;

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
public final class SsoLoginBaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SsoLoginBaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SsoLoginBaseViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SsoLoginBaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SsoLoginBaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
