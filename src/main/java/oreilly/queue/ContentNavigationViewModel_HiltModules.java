/*
 * Two Hilt modules register ContentNavigationViewModel. BindsModule maps its string key to the
 * view model inside each ViewModelComponent, and KeyModule adds the same key to the key set in the
 * activity-retained component. The view model needs both entries to be created by injection.
 */
package oreilly.queue;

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

/**
 * Registers ContentNavigationViewModel with Hilt's view model lookup under its fully qualified name.
 */
@OriginatingElement(
    topLevelClass = ContentNavigationViewModel.class
)
public final class ContentNavigationViewModel_HiltModules {
  /**
   * Serves only as a holder for the two modules and is never instantiated.
   */
  private ContentNavigationViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model in the map keyed by that string; it must match the key in KeyModule or
     * the view model cannot be found.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.ContentNavigationViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ContentNavigationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same key to the set installed in the activity-retained scope that marks which view
     * models are injectable.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds.
      return "oreilly.queue.ContentNavigationViewModel";
    }
  }
}
