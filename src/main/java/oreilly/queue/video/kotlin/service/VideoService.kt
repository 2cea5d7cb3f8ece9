/*
 * Runs the app's media session as a MediaSessionService and shows or hides a playback notification
 * based on a foreground-state broadcast sent inside the app. onCreate registers the receiver. When
 * the app goes to the background, the receiver asks MediaNotificationManager to build the player
 * notification and put the service in the foreground. When the app returns, the notification is
 * torn down and foreground state is dropped. onStartCommand records a TV flag, which decides
 * whether onTaskRemoved and onDestroy tear the notification down.
 */
package oreilly.queue.video.kotlin.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.OptIn
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import oreilly.queue.QueueApplication
import oreilly.queue.video.kotlin.service.notification.MediaNotificationManager

@AndroidEntryPoint
@OptIn(UnstableApi::class)
class VideoService : Hilt_VideoService() {

    /**
     * Set only in onStartCommand, so it stays false when the service is only bound and never
     * started.
     */
    private var isOnTv: Boolean = false

    /**
     * onGetSession hands this same instance to every controller, and onDestroy releases it.
     */
    @Inject
    lateinit var mediaSession: MediaSession

    @Inject
    lateinit var notificationManager: MediaNotificationManager

    // Hides the notification while the app is in the foreground and shows it again otherwise.
    private val mForegroundStateChangeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the extra reads as false, so it is handled as going to the
                // background and starts the notification.
                val isForeground = intent.getBooleanExtra(QueueApplication.EXTRA_FOREGROUND_STATE, false)

                if (isForeground) {
                    stopNotification()
                } else {
                    // Builds a new player notification on each background broadcast and moves this
                    // service to the foreground.
                    notificationManager.startNotificationService(this@VideoService, mediaSession)
                }
            }
        }

    private fun registerReceivers() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.registerReceiver(
            mForegroundStateChangeReceiver,
            IntentFilter(QueueApplication.INTENT_FOREGROUND_STATE_CHANGE)
        )
    }

    private fun stopNotification() {
        notificationManager.stopNotificationService()
        // Drops foreground state and removes the notification tied to it.
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
    }

    private fun unregisterReceivers() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.unregisterReceiver(mForegroundStateChangeReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here means no later foreground broadcast can start a notification for this
        // destroyed service.
        unregisterReceivers()

        // On TV the notification is left in place at this point.
        if (!isOnTv) {
            stopNotification()
        }

        mediaSession.run {
            release()

            // Rewind and stop a player that is still active
            if (player.playbackState != Player.STATE_IDLE) {
                player.seekTo(0)
                player.playWhenReady = true
                player.stop()
            }

            // Detaches any video surface so the player no longer holds a view.
            player.setVideoSurfaceView(null)
        }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
        return mediaSession
    }

    override fun onCreate() {
        super.onCreate()
        registerReceivers()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Recomputed on every start command; a null intent or a missing extra gives false.
        isOnTv = intent?.extras?.getBoolean(
            "EXTRA_IS_ON_TV"
        ) ?: false

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        if (!isOnTv) {
            stopNotification()
        }

        // Runs even on TV, where stopNotification was skipped, so the service leaves the
        // foreground before stopping itself.
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        stopSelf()
    }
}
