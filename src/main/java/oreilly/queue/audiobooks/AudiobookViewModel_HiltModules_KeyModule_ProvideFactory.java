/*
 * Dagger factory for the string that KeyModule contributes to the view model key set. Because it
 * has no dependencies, create returns one shared instance kept in a holder class. get returns
 * KeyModule.provide's result after a null check.
 */
package oreilly.queue.audiobooks;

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
public final class AudiobookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AudiobookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AudiobookViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Holder idiom: the JVM initializes this class, and with it the instance, on first access from
     * create, and class initialization is thread-safe.
     */
    private static final AudiobookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudiobookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
