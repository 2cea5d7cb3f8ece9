/*
 * Supplies the RoleViewModel key string to Dagger as a Factory<String>. Each get() call and each
 * static provide() call delegates to KeyModule.provide().
 */
package oreilly.queue.structured_learning.presentation.roles;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

// This is generated code from Dagger hilt. Please be careful when making changes.

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RoleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, which is created lazily when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never yields null.
    return Preconditions.checkNotNullFromProvides(RoleViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RoleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
