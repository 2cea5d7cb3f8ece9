/*
 * Registers VideoViewModel with Hilt's view model lookup in two steps. One module adds its class
 * name to the key set in the activity-retained component. The other binds the instance into the
 * view model map under the same name in the view model component.
 */
package oreilly.queue.video.kotlin.ui;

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
        topLevelClass = VideoViewModel.class
)
public final class VideoViewModel_HiltModules {
    private VideoViewModel_HiltModules() {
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
            // Must match the StringKey on the binding below; otherwise the name is listed without
            // a matching map entry.
            return "oreilly.queue.video.kotlin.ui.VideoViewModel";
        }
    }

    @dagger.Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /**
         * Adds the injected VideoViewModel to the map as a plain ViewModel, keyed by its class
         * name.
         */
        @Binds
        @IntoMap
        @StringKey("oreilly.queue.video.kotlin.ui.VideoViewModel")
        @HiltViewModelMap
        public abstract ViewModel binds(VideoViewModel vm);
    }
}
