/*
 * Wires video playback into the application-wide Hilt singleton scope. One ExoPlayer is built from
 * the audio attributes, the HLS source factory and the renderers factory. That same instance is
 * then shared by the media session, the notification manager and MediaHandler, so they all observe
 * and control one playback state. Casting is optional: a missing CastContext yields a null
 * CastPlayer, which MediaHandler receives as is. Media is fetched through the OkHttp client held
 * by QueueApplication's service store, and the usage event manager also comes from
 * QueueApplication.
 */
package oreilly.queue.video.kotlin.di

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.DefaultMediaItemConverter
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.session.MediaSession
import com.google.android.gms.cast.framework.CastContext
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.remote.networking.UserAgent
import oreilly.queue.usageevents.UsageEventManager
import oreilly.queue.video.kotlin.service.MediaHandler
import oreilly.queue.video.kotlin.service.notification.MediaNotificationManager

@Module
@InstallIn(SingletonComponent::class)
class VideoModule {

    /**
     * Movie content with media usage tells the system to treat playback as video when it decides
     * on focus and routing.
     */
    @Provides
    @Singleton
    fun provideAudioAttributes(): AudioAttributes =
        AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun provideCastContext(): CastContext? =
        CastContext.getSharedInstance()

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun provideCastPlayer(castContext: CastContext?): CastPlayer? =
        castContext?.let {
            CastPlayer(it, DefaultMediaItemConverter())
        }

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun provideHslFactory(
        @ApplicationContext context: Context,
    ): MediaSource.Factory =
        HlsMediaSource.Factory(
            OkHttpDataSource.Factory(
                QueueApplication.from(context).serviceStore.kalturaDataSourceClient,
            ).setUserAgent(UserAgent.generateUserAgent(context)),
        )

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun provideMediaSession(
        @ApplicationContext context: Context,
        player: ExoPlayer,
    ): MediaSession =
        MediaSession
            .Builder(context, player)
            .build()

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun provideNotificationManager(
        @ApplicationContext context: Context,
        player: ExoPlayer,
    ): MediaNotificationManager = MediaNotificationManager(context, player)

    @OptIn(UnstableApi::class)
    @Provides
    @Singleton
    fun providePlayer(
        @ApplicationContext context: Context,
        audioAttributes: AudioAttributes,
        hlsFactory: MediaSource.Factory,
        renderersFactory: DefaultRenderersFactory,
    ): ExoPlayer =
        ExoPlayer
            .Builder(context, renderersFactory)
            .setMediaSourceFactory(hlsFactory)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .setTrackSelector(DefaultTrackSelector(context))
            .build()

    @Provides
    @Singleton
    fun provideServiceHandler(
        player: ExoPlayer,
        castPlayer: CastPlayer?,
    ): MediaHandler = MediaHandler(player, castPlayer)

    @Provides
    @Singleton
    fun provideUsageEventManager(
        @ApplicationContext context: Context,
    ): UsageEventManager? = QueueApplication.from(context).usageEventManager

    @Provides
    @Singleton
    @OptIn(UnstableApi::class)
    fun provideVideoRenderers(
        @ApplicationContext context: Context,
    ): DefaultRenderersFactory = DefaultRenderersFactory(context)
}
