/*
 * Registers FilterDialogViewModel with Hilt's view model lookup. KeyModule adds the class name to
 * the key set in the activity-retained component, and BindsModule maps that same name to the view
 * model in the view model component.
 */
package oreilly.queue.filters.kotlin;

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
    topLevelClass = FilterDialogViewModel.class
)
public final class FilterDialogViewModel_HiltModules {
  private FilterDialogViewModel_HiltModules() {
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
      // Must equal the StringKey on binds below, because the key set and the binding map are
      // paired by this exact string.
      return "oreilly.queue.filters.kotlin.FilterDialogViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model under its class name as a plain ViewModel for the lookup map.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.filters.kotlin.FilterDialogViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FilterDialogViewModel vm);
  }
}
