/*
 * Registers LiveEventDetailViewModel for view model lookup in two halves: BindsModule puts the
 * view model into a map keyed by its fully qualified class name within ViewModelComponent, and
 * KeyModule adds the same name to a key set within ActivityRetainedComponent.
 */
package oreilly.queue.lots.lot_detail;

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
    topLevelClass = LiveEventDetailViewModel.class
)
public final class LiveEventDetailViewModel_HiltModules {
  /**
   * The private constructor keeps this class from being instantiated outside itself; it only
   * groups the two modules.
   */
  private LiveEventDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string returned by KeyModule.provide name the same view model and
     * must stay identical.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("oreilly.queue.lots.lot_detail.LiveEventDetailViewModel")
    public abstract ViewModel binds(LiveEventDetailViewModel vm);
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
      return "oreilly.queue.lots.lot_detail.LiveEventDetailViewModel";
    }
  }
}
