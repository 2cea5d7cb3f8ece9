/*
 * Registers LiveEventsViewModel with Hilt's view-model machinery through two modules tied together
 * by the same class-name string. KeyModule adds that string to a key set in the activity-retained
 * component. BindsModule maps the same string to the view model inside the view-model component,
 * so a lookup by key reaches this class.
 */
package oreilly.queue.lots;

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
    topLevelClass = LiveEventsViewModel.class
)
public final class LiveEventsViewModel_HiltModules {
  private LiveEventsViewModel_HiltModules() {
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
      // Must equal the StringKey on the binding below character for character, or the key set and
      // the map no longer line up.
      return "oreilly.queue.lots.LiveEventsViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.lots.LiveEventsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(LiveEventsViewModel vm);
  }
}
