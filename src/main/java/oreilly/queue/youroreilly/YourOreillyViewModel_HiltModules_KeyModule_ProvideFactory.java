/*
 * Singleton Dagger factory that supplies the YourOreillyViewModel key string from KeyModule.
 */
package oreilly.queue.youroreilly;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class YourOreillyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static YourOreillyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the instance on first use, so every create call returns that same
    // factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so callers always get a
    // non-null key.
    return Preconditions.checkNotNullFromProvides(YourOreillyViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final YourOreillyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new YourOreillyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
