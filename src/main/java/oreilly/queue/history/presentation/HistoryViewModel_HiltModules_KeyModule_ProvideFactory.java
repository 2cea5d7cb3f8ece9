/*
 * Supplies, as a Dagger Factory, the key string from HistoryViewModel's KeyModule under the
 * HiltViewModelMap.KeySet qualifier. create always hands out the one shared factory.
 */
package oreilly.queue.history.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton factory for the view model key string; holding no state lets one shared instance serve
 * every request.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  // Nothing is cached: each get calls the module again through provide.
  @Override
  public String get() {
    return provide();
  }

  // Every caller receives the same instance, so callers can compare factories by identity.
  public static HistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Fails fast if the module ever returns null for the key.
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HistoryViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class defers creating the instance until create() is first called, with thread
  // safety from class initialization.
  private static final class InstanceHolder {
    private static final HistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
