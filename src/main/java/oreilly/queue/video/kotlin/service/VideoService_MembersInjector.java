/*
 * Fills the media session and notification manager fields of a VideoService. injectMembers pulls
 * one value from each provider and hands it to a static setter that writes the field directly. The
 * setters can also be called alone with values already at hand.
 */
package oreilly.queue.video.kotlin.service;

import androidx.media3.session.MediaSession;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import oreilly.queue.video.kotlin.service.notification.MediaNotificationManager;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation"
})
public final class VideoService_MembersInjector implements MembersInjector<VideoService> {
    // Read on each injectMembers call, so whether services share a session depends on how this
    // binding is scoped.
    private final Provider<MediaSession> mediaSessionProvider;

    private final Provider<MediaNotificationManager> notificationManagerProvider;

    public VideoService_MembersInjector(Provider<MediaSession> mediaSessionProvider,
                                        Provider<MediaNotificationManager> notificationManagerProvider) {
        this.mediaSessionProvider = mediaSessionProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    public static MembersInjector<VideoService> create(Provider<MediaSession> mediaSessionProvider,
                                                       Provider<MediaNotificationManager> notificationManagerProvider) {
        return new VideoService_MembersInjector(mediaSessionProvider, notificationManagerProvider);
    }

    @Override
    public void injectMembers(VideoService instance) {
        // The session is set before the notification manager. Nothing here reads either field, so
        // the order matters only if a provider itself has side effects.
        injectMediaSession(instance, mediaSessionProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
    }

    @InjectedFieldSignature("oreilly.queue.video.kotlin.service.VideoService.mediaSession")
    public static void injectMediaSession(VideoService instance, MediaSession mediaSession) {
        // The field is written from another class, which needs it to be visible within this
        // package.
        instance.mediaSession = mediaSession;
    }

    @InjectedFieldSignature("oreilly.queue.video.kotlin.service.VideoService.notificationManager")
    public static void injectNotificationManager(VideoService instance,
                                                 MediaNotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}
