/*
 * Builds a MediaHandler from an ExoPlayer, a CastPlayer and a CastContext, either by pulling each
 * from its provider in get() or by taking ready values in newInstance; create only wraps the three
 * providers.
 */
package oreilly.queue.video.kotlin.service;

import androidx.media3.cast.CastPlayer;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata marks the binding as unscoped, so each request reaches get() and yields a
 * new MediaHandler.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation"
})
public final class MediaHandler_Factory implements Factory<MediaHandler> {
    private final Provider<ExoPlayer> exoPlayerProvider;

    private final Provider<CastPlayer> castPlayerProvider;

    private final Provider<CastContext> castContextProvider;

    public MediaHandler_Factory(Provider<ExoPlayer> exoPlayerProvider,
                                Provider<CastPlayer> castPlayerProvider,
                                Provider<CastContext> castContextProvider) {
        this.exoPlayerProvider = exoPlayerProvider;
        this.castPlayerProvider = castPlayerProvider;
        this.castContextProvider = castContextProvider;
    }

    @Override
    public MediaHandler get() {
        // Providers are read in argument order: local player, then cast player, then cast context.
        // Each call asks them again, so any unscoped dependency is also rebuilt.
        return newInstance(exoPlayerProvider.get(), castPlayerProvider.get(), castContextProvider.get());
    }

    public static MediaHandler_Factory create(Provider<ExoPlayer> exoPlayerProvider,
                                              Provider<CastPlayer> castPlayerProvider,
                                              Provider<CastContext> castContextProvider) {
        return new MediaHandler_Factory(exoPlayerProvider, castPlayerProvider, castContextProvider);
    }

    // Skips the providers entirely, for callers that already hold the three objects.
    public static MediaHandler newInstance(ExoPlayer exoPlayer, CastPlayer castPlayer,
                                           CastContext castContext) {
        return new MediaHandler(exoPlayer, castPlayer, castContext);
    }
}
