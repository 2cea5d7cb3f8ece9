/*
 * Registers RecommendationsViewModel with Hilt's view-model lookup in two halves keyed by the same
 * class-name string. KeyModule, installed in ActivityRetainedComponent, adds that string to the
 * HiltViewModelMap key set. BindsModule, installed in ViewModelComponent, binds the view model as
 * a ViewModel in a map under the identical key. The two strings must stay equal, or the key and
 * the binding no longer match.
 */
package oreilly.queue.recommendations;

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
    topLevelClass = RecommendationsViewModel.class
)
public final class RecommendationsViewModel_HiltModules {
  private RecommendationsViewModel_HiltModules() {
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
      return "oreilly.queue.recommendations.RecommendationsViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("oreilly.queue.recommendations.RecommendationsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(RecommendationsViewModel vm);
  }
}
