/*
 * Manages the playback notification. It builds a PlayerNotificationManager around the injected
 * ExoPlayer and a given media session, and posts a minimal notification so a MediaSessionService
 * can enter the foreground. startNotificationService builds a new notification manager on each
 * call and then calls startForeground on the service. stopNotificationService detaches the player
 * and drops the reference; it also runs when the notification is cancelled. The channel both
 * notifications use is created once, when the object is constructed.
 */
package oreilly.queue.video.kotlin.service.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.OptIn
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import com.quadalor.queue.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import oreilly.queue.ContentNavigationActivity

private const val NOTIFICATION_CHANNEL_NAME = "O'Reilly Player"
/**
 * Shared by the player notification and the foreground notification, so both occupy the same
 * notification slot.
 */
private const val NOTIFICATION_ID = 200

@OptIn(UnstableApi::class)
class MediaNotificationManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val player: ExoPlayer
) : PlayerNotificationManager.NotificationListener {

    private var notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * Null until startNotificationService runs and again after stopNotificationService; only the
     * most recently built instance is kept.
     */
    private var playerNotificationManager: PlayerNotificationManager? = null

    /**
     * The channel is created on TV too: VideoService posts its foreground notification there as well.
     */
    init {
        createNotificationChannel()
    }

    /**
     * The channel id passed to the builder must match the one created in
     * createNotificationChannel, or the notification has no channel on Android O and later.
     */
    private fun buildNotification(mediaSession: MediaSession) {
        val builder = PlayerNotificationManager.Builder(
            context,
            NOTIFICATION_ID,
            "MediaPlaybackService"
        )

        playerNotificationManager = builder
            .setMediaDescriptionAdapter(MediaNotificationAdapter(context, createContentIntent()))
            .setNotificationListener(this)
            .setSmallIconResourceId(com.quadalor.queue.R.drawable.logo_o_dot_blue_gradient_small)
            .build()
            .apply {
                // Links the notification to the session so system media controls act on it.
                setMediaSessionToken(mediaSession.platformToken)
                setUseFastForwardActionInCompactView(true)
                setUseRewindActionInCompactView(true)
                setUseNextActionInCompactView(true)
                setUsePlayPauseActions(true)
                setUseNextAction(true)
                setUsePreviousAction(true)
                setUseStopAction(true)
                setColorized(true)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                // Setting the player is what makes the notification appear, so it comes after
                // every other option; setPlayer(null) in stopNotificationService removes it.
                setPlayer(player)
            }
    }

    private fun createContentIntent(): PendingIntent {
        val intent = Intent(context, ContentNavigationActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every build reuse one PendingIntent;
        // Android 12 and later require an explicit mutability flag.
        return PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createNotificationChannel() {
        // Low importance keeps the channel silent.
        val importance = NotificationManagerCompat.IMPORTANCE_LOW

        // Both branches create the same channel id; NotificationManagerCompat ignores channels on
        // releases before O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel = NotificationChannel(
                "MediaPlaybackService", NOTIFICATION_CHANNEL_NAME, importance
            )

            notificationManager.createNotificationChannel(channel)
        } else {
            val channel = NotificationChannelCompat.Builder("MediaPlaybackService", importance)
                .setName(NOTIFICATION_CHANNEL_NAME)
                .build();

            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun startForegroundNotification(mediaSessionService: MediaSessionService) {
        // Carries only a category and exists to satisfy startForeground; it shares NOTIFICATION_ID
        // with the player notification.
        val notification = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Notification.Builder(context, "MediaPlaybackService")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .build()
            else -> NotificationCompat.Builder(context, "MediaPlaybackService")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .build()
        }

        mediaSessionService.startForeground(NOTIFICATION_ID, notification)
    }

    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        super.onNotificationCancelled(notificationId, dismissedByUser)
        // Any cancellation, by the user or otherwise, detaches the player so the notification is
        // not posted again.
        stopNotificationService()
    }

    /**
     * The player notification is built before startForeground is called on the service.
     */
    fun startNotificationService(service: MediaSessionService, session: MediaSession) {
        buildNotification(session)
        startForegroundNotification(service)
    }

    fun stopNotificationService() {
        // Does nothing when no notification has been built.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = null
    }
}
