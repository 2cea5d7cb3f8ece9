/*
 * Registers YourPlaylistsViewModel for Hilt's view model lookup in two halves. KeyModule adds the
 * class-name key to the key set in the activity-retained component. BindsModule maps the same key
 * to the view model in the view model component.
 */
package oreilly.queue.playlists.kotlin.your_playlists;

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
    topLevelClass = YourPlaylistsViewModel.class
)
public final class YourPlaylistsViewModel_HiltModules {
    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            // Must equal the StringKey on binds exactly, character for character, so that the key
            // set and the map agree on this view model.
            return "oreilly.queue.playlists.kotlin.your_playlists.YourPlaylistsViewModel";
        }
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @HiltViewModelMap
        @StringKey("oreilly.queue.playlists.kotlin.your_playlists.YourPlaylistsViewModel")
        public abstract ViewModel binds(YourPlaylistsViewModel vm);
    }

    /**
     * The private constructor blocks instantiation, since this class only groups the two modules.
     */
    private YourPlaylistsViewModel_HiltModules() {
    }
}
