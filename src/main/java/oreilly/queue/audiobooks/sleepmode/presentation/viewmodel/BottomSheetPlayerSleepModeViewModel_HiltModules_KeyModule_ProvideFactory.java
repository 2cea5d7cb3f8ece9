/*
 * Dagger factory for the ViewModel key string contributed by KeyModule. It has no fields, so
 * create always returns one shared instance, held in a nested holder class that the JVM
 * initialises on first access. get() delegates to the static provide, which wraps
 * KeyModule.provide in a null check.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BottomSheetPlayerSleepModeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BottomSheetPlayerSleepModeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws a NullPointerException if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(BottomSheetPlayerSleepModeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Class-initialisation rules make this field's creation lazy and run once, without explicit
     * locking.
     */
    private static final BottomSheetPlayerSleepModeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BottomSheetPlayerSleepModeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
