/*
 * Registers WorkViewModel with Hilt in two parts. BindsModule, in the ViewModel component, maps
 * the view model under its fully qualified class name. KeyModule, in the activity-retained
 * component, contributes that same name to the key set. Both literals must match exactly, because
 * they identify one entry.
 */
package oreilly.queue.content;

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
    topLevelClass = WorkViewModel.class
)
public final class WorkViewModel_HiltModules {
  private WorkViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.content.WorkViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(WorkViewModel vm);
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
      return "oreilly.queue.content.WorkViewModel";
    }
  }
}
