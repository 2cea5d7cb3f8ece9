/*
 * Registers HistoryViewModel with Hilt's view-model lookup in two halves. KeyModule adds the class
 * name to the key set in the activity-retained component, and BindsModule maps the same name to
 * the HistoryViewModel binding in the view-model component. Both strings must stay identical, or
 * the key set and the map disagree and the view model cannot be found by name.
 */
package oreilly.queue.history.presentation;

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
    topLevelClass = HistoryViewModel.class
)
public final class HistoryViewModel_HiltModules {
  /**
   * The private constructors here and in the nested modules prevent instantiation; only the static
   * and abstract binding methods are used.
   */
  private HistoryViewModel_HiltModules() {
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
      return "oreilly.queue.history.presentation.HistoryViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.history.presentation.HistoryViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(HistoryViewModel vm);
  }
}
