/*
 * Registers BrowserViewModel with Hilt's view-model lookup in two halves. KeyModule adds the class
 * name to the key set in the activity-retained component. BindsModule maps that same name to the
 * view-model instance in the view-model component.
 */
package oreilly.queue.browser;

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
    topLevelClass = BrowserViewModel.class
)
public final class BrowserViewModel_HiltModules {
  private BrowserViewModel_HiltModules() {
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
      // Must equal the @StringKey on binds, so the key set and the map name the same entry.
      return "oreilly.queue.browser.BrowserViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.browser.BrowserViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BrowserViewModel vm);
  }
}
