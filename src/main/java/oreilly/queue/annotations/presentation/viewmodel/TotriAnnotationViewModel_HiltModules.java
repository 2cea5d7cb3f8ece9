/*
 * Registers TotriAnnotationViewModel with Hilt's ViewModel lookup through two modules that must
 * agree on one string. BindsModule, in the ViewModel component, puts the view model into a map
 * under its fully qualified class name. KeyModule, in the activity-retained component, adds the
 * same name to the key set Hilt checks to decide that this view model is built through the map.
 */
package oreilly.queue.annotations.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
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
    topLevelClass = TotriAnnotationViewModel.class
)
public final class TotriAnnotationViewModel_HiltModules {
  private TotriAnnotationViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.annotations.presentation.viewmodel.TotriAnnotationViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TotriAnnotationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the @StringKey in BindsModule character for character; if they differ, the key
      // set and the map no longer name the same entry.
      return "oreilly.queue.annotations.presentation.viewmodel.TotriAnnotationViewModel";
    }
  }
}
