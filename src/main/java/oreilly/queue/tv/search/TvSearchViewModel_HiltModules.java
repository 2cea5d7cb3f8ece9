/*
 * Registers TvSearchViewModel with Hilt's ViewModel lookup under its fully qualified class name.
 * KeyModule adds that name to the key set in the activity-retained component. BindsModule maps the
 * same string to the ViewModel in the ViewModel component. Both strings must stay identical for
 * the lookup to find this ViewModel.
 */
package oreilly.queue.tv.search;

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
    topLevelClass = TvSearchViewModel.class
)
public final class TvSearchViewModel_HiltModules {
  /**
   * Only holds the two modules; the private constructor keeps it from being instantiated.
   */
  private TvSearchViewModel_HiltModules() {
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
      return "oreilly.queue.tv.search.TvSearchViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.tv.search.TvSearchViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(TvSearchViewModel vm);
  }
}
