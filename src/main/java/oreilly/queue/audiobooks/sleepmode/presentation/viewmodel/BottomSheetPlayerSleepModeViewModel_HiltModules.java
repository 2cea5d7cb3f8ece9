/*
 * Registers BottomSheetPlayerSleepModeViewModel with Hilt's ViewModel support through two Dagger
 * modules. BindsModule, installed in the ViewModel component, adds the ViewModel to a string-keyed
 * map under its fully qualified class name. KeyModule, installed in the activity-retained
 * component, adds the same name to the HiltViewModelMap key set. Hilt uses that set to recognise
 * the class as injectable and the map to build it.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = BottomSheetPlayerSleepModeViewModel.class
)
public final class BottomSheetPlayerSleepModeViewModel_HiltModules {
  /**
   * The private constructor stops instantiation, because the outer class only groups the two
   * modules.
   */
  private BottomSheetPlayerSleepModeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.audiobooks.sleepmode.presentation.viewmodel.BottomSheetPlayerSleepModeViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BottomSheetPlayerSleepModeViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the StringKey on BindsModule.binds so that the key set and the map
      // name the same ViewModel.
      return "oreilly.queue.audiobooks.sleepmode.presentation.viewmodel.BottomSheetPlayerSleepModeViewModel";
    }
  }
}
