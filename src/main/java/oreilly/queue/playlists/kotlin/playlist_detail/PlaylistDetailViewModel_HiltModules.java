package oreilly.queue.playlists.kotlin.playlist_detail;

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
 * Generated class from Dagger that contains a list of the Module classes annotated with {@link
 * dagger.hilt.InstallIn} associated with PlaylistDetailViewModel. Classes contained are either
 * annotated with {@link InstallIn} directly, or have no annotation but have {@link Binds} methods
 * annotated with {@link IntoMap}.
 */
@OriginatingElement(
    topLevelClass = PlaylistDetailViewModel.class
)
public final class PlaylistDetailViewModel_HiltModules {
  private PlaylistDetailViewModel_HiltModules() {
  }

  /**
   * Adds the view model's class name to the Hilt key set in the activity-retained component.
   * Hilt's factory uses this set to tell which view models it may build.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must equal the StringKey in BindsModule exactly. A mismatch would leave the
      // view model unresolvable by Hilt.
      return "oreilly.queue.playlists.kotlin.playlist_detail.PlaylistDetailViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class-name key to this view model in the ViewModelComponent map, which is where the
     * Hilt view model factory looks it up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("oreilly.queue.playlists.kotlin.playlist_detail.PlaylistDetailViewModel")
    public abstract ViewModel binds(PlaylistDetailViewModel vm);
  }
}
