/*
 * Supplies YourPlaylistsViewModel's lookup key to Dagger through one shared, stateless factory
 * that delegates to KeyModule.provide.
 */
package oreilly.queue.playlists.kotlin.your_playlists;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class YourPlaylistsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    public static YourPlaylistsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        // The holder class is initialized on first use, so the JVM creates the single instance
        // lazily and only once.
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws if provide() returns null. Here that value is a constant
        // literal.
        return Preconditions.checkNotNullFromProvides(YourPlaylistsViewModel_HiltModules.KeyModule.provide());
    }

    private static final class InstanceHolder {
        private static final YourPlaylistsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new YourPlaylistsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
