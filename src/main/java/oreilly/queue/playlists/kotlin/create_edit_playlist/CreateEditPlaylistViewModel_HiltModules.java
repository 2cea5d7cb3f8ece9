/*
 * Registers CreateEditPlaylistViewModel with Hilt's view model lookup in two halves that must
 * agree on one string key. BindsModule, installed in ViewModelComponent, puts the view model into
 * the HiltViewModelMap under its fully qualified class name. KeyModule, installed in
 * ActivityRetainedComponent, adds that same name to the key set. If the two strings ever differ,
 * the key-set entry and the map entry no longer match.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist;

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
    topLevelClass = CreateEditPlaylistViewModel.class
)
public final class CreateEditPlaylistViewModel_HiltModules {
  /**
   * Private so the holder class cannot be instantiated.
   */
  private CreateEditPlaylistViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistViewModel")
    public abstract ViewModel binds(CreateEditPlaylistViewModel vm);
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
      return "oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistViewModel";
    }
  }
}
