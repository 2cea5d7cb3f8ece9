/*
 * Registers AnnotationViewModel with Hilt's ViewModel lookup through two modules that must share
 * one string. BindsModule, in the ViewModel component, maps the view model under its fully
 * qualified class name. KeyModule, in the activity-retained component, adds the same name to the
 * key set Hilt reads to decide that this view model is built through the map.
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
    topLevelClass = AnnotationViewModel.class
)
public final class AnnotationViewModel_HiltModules {
  private AnnotationViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.annotations.presentation.viewmodel.AnnotationViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AnnotationViewModel vm);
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
      // Must match the @StringKey in BindsModule exactly; a mismatch leaves the key set pointing
      // at a name that has no map entry.
      return "oreilly.queue.annotations.presentation.viewmodel.AnnotationViewModel";
    }
  }
}
