/*
 * Registers ShareSettingsPlaylistViewModel for Hilt's view model lookup in two halves. KeyModule
 * adds the class-name key to the key set in the activity-retained component. BindsModule maps the
 * same key to the view model in the view model component.
 */
package oreilly.queue.playlists.kotlin.share_settings;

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
    topLevelClass = ShareSettingsPlaylistViewModel.class
)
public final class ShareSettingsPlaylistViewModel_HiltModules {
    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoSet
        @HiltViewModelMap.KeySet
        public static String provide() {
            // Must be identical to the StringKey on binds below so that the key set and the map
            // refer to the same entry.
            return "oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistViewModel";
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
        @StringKey("oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistViewModel")
        public abstract ViewModel binds(ShareSettingsPlaylistViewModel vm);
    }

    private ShareSettingsPlaylistViewModel_HiltModules() {
    }
}
