/*
 * Stateless Dagger factory for the key string that KeyModule contributes; get and provide both
 * delegate to KeyModule.provide.
 */
package oreilly.queue.lots;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LiveEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class delays creating the single shared factory until create first runs, relying
    // on JVM class initialization to make that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(LiveEventsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LiveEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
