/*
 * Hilt modules that register YourOreillyViewModel. KeyModule adds its class name to the key set in
 * the activity-retained component, and BindsModule maps the same string to the view model in the
 * view-model component.
 */
package oreilly.queue.youroreilly;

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
    topLevelClass = YourOreillyViewModel.class
)
public final class YourOreillyViewModel_HiltModules {
  private YourOreillyViewModel_HiltModules() {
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
      // Must match the StringKey on BindsModule.binds character for character, or the key set and
      // the map will not line up.
      return "oreilly.queue.youroreilly.YourOreillyViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel entry in Hilt's view-model map.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.youroreilly.YourOreillyViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(YourOreillyViewModel vm);
  }
}
