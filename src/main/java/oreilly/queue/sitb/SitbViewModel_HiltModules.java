/*
 * Registers SitbViewModel with Hilt's view model lookup in two halves that share one string key.
 * BindsModule puts the instance into the view model map in the view model component. KeyModule
 * adds the same key to the key set in the activity-retained component.
 */
package oreilly.queue.sitb;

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
    topLevelClass = SitbViewModel.class
)
public final class SitbViewModel_HiltModules {
  private SitbViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by provide below must stay identical, because the map entry
     * and the key set entry are matched by this text.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.sitb.SitbViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SitbViewModel vm);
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
      return "oreilly.queue.sitb.SitbViewModel";
    }
  }
}
