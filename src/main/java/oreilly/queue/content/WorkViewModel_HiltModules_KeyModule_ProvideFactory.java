/*
 * Dagger factory for the key string from WorkViewModel_HiltModules.KeyModule; create() hands out
 * one shared instance, and get() simply delegates to provide().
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
public final class WorkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null, keeping null out of the
    // key set.
    return Preconditions.checkNotNullFromProvides(WorkViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WorkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
