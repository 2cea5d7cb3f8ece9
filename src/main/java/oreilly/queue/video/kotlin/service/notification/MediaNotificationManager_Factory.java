/*
 * Builds a MediaNotificationManager from the application Context and the ExoPlayer, either through
 * get(), which reads both providers, or through newInstance with values already in hand.
 */
package oreilly.queue.video.kotlin.service.notification;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope means no caching, so each request yields a new manager; the qualifier marks the
 * Context as the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation"
})
public final class MediaNotificationManager_Factory implements Factory<MediaNotificationManager> {
    private final Provider<Context> contextProvider;

    private final Provider<ExoPlayer> playerProvider;

    public MediaNotificationManager_Factory(Provider<Context> contextProvider,
                                            Provider<ExoPlayer> playerProvider) {
        this.contextProvider = contextProvider;
        this.playerProvider = playerProvider;
    }

    @Override
    public MediaNotificationManager get() {
        // Both providers are read again on every call, so whether managers share a player depends
        // only on the player binding's scope.
        return newInstance(contextProvider.get(), playerProvider.get());
    }

    public static MediaNotificationManager_Factory create(Provider<Context> contextProvider,
                                                          Provider<ExoPlayer> playerProvider) {
        return new MediaNotificationManager_Factory(contextProvider, playerProvider);
    }

    public static MediaNotificationManager newInstance(Context context, ExoPlayer player) {
        return new MediaNotificationManager(context, player);
    }
}
