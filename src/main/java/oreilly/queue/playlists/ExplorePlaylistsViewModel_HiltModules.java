/*
 * Registers ExplorePlaylistsViewModel with Hilt's view-model lookup in two halves. KeyModule adds
 * the class name to a key set in the activity-retained component, and BindsModule maps that same
 * string to the view model in the view-model component. Both strings must match exactly, or lookup
 * by key cannot reach the binding.
 */
package oreilly.queue.playlists;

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
    topLevelClass = ExplorePlaylistsViewModel.class
)
public final class ExplorePlaylistsViewModel_HiltModules {
  /**
   * Private constructor, because this class only groups the two nested modules and is never
   * instantiated.
   */
  private ExplorePlaylistsViewModel_HiltModules() {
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
      return "oreilly.queue.playlists.ExplorePlaylistsViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction logic of its own, so the instance comes from whatever binding
     * Dagger has for ExplorePlaylistsViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("oreilly.queue.playlists.ExplorePlaylistsViewModel")
    public abstract ViewModel binds(ExplorePlaylistsViewModel vm);
  }
}
