/*
 * Registers PlaylistsViewModel with Hilt's view-model lookup in two parts. BindsModule puts the
 * view model into a string-keyed map in the ViewModelComponent. KeyModule adds a string to a key
 * set in the ActivityRetainedComponent. Both strings are the same fully qualified class name.
 */
package oreilly.queue.playlists.kotlin;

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
    topLevelClass = PlaylistsViewModel.class
)
public final class PlaylistsViewModel_HiltModules {
  private PlaylistsViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The abstract method needs no body: the map entry exposes the concrete PlaylistsViewModel
     * binding under the ViewModel type.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.playlists.kotlin.PlaylistsViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PlaylistsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * This key lives in the activity-retained component, which is a wider scope than the
     * view-model component holding the map.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "oreilly.queue.playlists.kotlin.PlaylistsViewModel";
    }
  }
}
