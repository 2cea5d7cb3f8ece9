/*
 * Supplies the key string from RecommendationsViewModel_HiltModules.KeyModule for Dagger's key-set
 * multibinding. The factory holds no state, so create() always returns the single instance kept in
 * InstanceHolder, which the JVM builds lazily on first access. provide() rejects a null key.
 */
package oreilly.queue.recommendations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RecommendationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RecommendationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RecommendationsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RecommendationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecommendationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
