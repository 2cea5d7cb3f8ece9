/*
 * Registers AddDeletePlaylistItemViewModel with Hilt's view-model lookup. BindsModule adds the
 * view model to a string-keyed map in the ViewModelComponent. KeyModule adds a string to a key set
 * in the ActivityRetainedComponent. The two strings are identical: the view model's fully
 * qualified class name, package path included.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item;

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
    topLevelClass = AddDeletePlaylistItemViewModel.class
)
public final class AddDeletePlaylistItemViewModel_HiltModules {
  private AddDeletePlaylistItemViewModel_HiltModules() {}

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The abstract method needs no body: the map entry exposes the concrete
     * AddDeletePlaylistItemViewModel binding under the ViewModel type.
     */
    @Binds
    @IntoMap
    @StringKey("oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(AddDeletePlaylistItemViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Contributes the key in the activity-retained component, a wider scope than the view-model
     * component that holds the map. The string matches the map key above character for character.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemViewModel";
    }
  }
}
