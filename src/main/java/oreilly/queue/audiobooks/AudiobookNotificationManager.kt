/*
 * Builds and owns the media-playback notification through ExoPlayer's PlayerNotificationManager,
 * linked to the audio service's media session token. The constructor fixes the channel, icon and
 * set of actions; showNotificationForPlayer attaches a player so the notification appears and
 * follows its state, and hideNotification detaches it. Title, subtitle, tap intent and cover art
 * come from the session's current metadata through a MediaControllerCompat built from the same
 * token.
 */
package oreilly.queue.audiobooks

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import coil.request.ImageRequest
import coil.target.Target
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.utils.toUri

const val NOW_PLAYING_CHANNEL_ID = "oreilly.queue.audiobooks.NOW_PLAYING"
const val NOW_PLAYING_NOTIFICATION_ID = 45_881

class AudiobookNotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {
    private val notificationManager: PlayerNotificationManager

    init {
        val mediaController = MediaControllerCompat(context, sessionToken)

        // The builder creates the notification channel from the two string resources and reports
        // post and cancel events to the passed listener.
        notificationManager = PlayerNotificationManager.Builder(
            context,
            NOW_PLAYING_NOTIFICATION_ID,
            NOW_PLAYING_CHANNEL_ID
        ).apply {
            setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
            setNotificationListener(notificationListener)
            setChannelNameResourceId(R.string.notification_channel)
            setChannelDescriptionResourceId(R.string.notification_channel_description)
        }.build()

        notificationManager.setMediaSessionToken(sessionToken)
        notificationManager.setSmallIcon(R.drawable.ic_notification_oreilly)
        // Rewind and fast-forward are off; play/pause, previous, next and stop are on, with
        // previous and next also in the compact view.
        notificationManager.setUseRewindAction(false)
        notificationManager.setUseFastForwardAction(false)
        notificationManager.setColorized(true)
        notificationManager.setPriority(NotificationCompat.PRIORITY_HIGH)
        notificationManager.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        notificationManager.setUsePlayPauseActions(true)
        notificationManager.setUseNextAction(true)
        notificationManager.setUsePreviousAction(true)
        notificationManager.setUseStopAction(true)
        notificationManager.setUseNextActionInCompactView(true)
        notificationManager.setUsePreviousActionInCompactView(true)
    }

    /**
     * Setting the player to null makes PlayerNotificationManager cancel the notification.
     */
    fun hideNotification() {
        notificationManager.setPlayer(null)
    }

    fun showNotificationForPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    /**
     * Reads notification text and the tap intent from the controller's current metadata; the
     * session must already have metadata when the notification asks, or these reads throw.
     */
    private inner class DescriptionAdapter(
        private val controller: MediaControllerCompat
    ) : PlayerNotificationManager.MediaDescriptionAdapter {

        var currentCoverUri: Uri? = null
        var currentBitmap: Bitmap? = null

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            controller.sessionActivity

        override fun getCurrentContentText(player: Player) =
            controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE).toString()

        override fun getCurrentContentTitle(player: Player) =
            controller.metadata.description.title.toString()

        /**
         * Returns the cached bitmap at once, which is null until a load succeeds, and starts a
         * background cover load when the URI differs from currentCoverUri or nothing is cached. A
         * finished load only stores the bitmap; the callback is not used, so the image shows on a
         * later notification refresh.
         */
        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            val coverUri = controller.metadata.getString("orielly.queue.audiobooks.KEY_REMOTE_COVER_URI").toUri()
            val imageRequest = ImageRequest.Builder(context)
                .data(coverUri)
                .apply {
                    // We don't make a new instance, so setting this is fine
                    allowConversionToBitmap(true)
                    target(object : Target {
                        override fun onError(error: Drawable?) {}
                        override fun onStart(placeholder: Drawable?) {}

                        override fun onSuccess(result: Drawable) {
                            // Requires the loaded drawable to be a BitmapDrawable; any other type
                            // throws ClassCastException.
                            currentBitmap = (result as BitmapDrawable).bitmap
                        }
                    })
                }
                .build()

            if (currentCoverUri != coverUri || currentBitmap == null) {
                QueueApplication.from(context).newImageLoader().enqueue(imageRequest)
            }
            return currentBitmap
        }
    }
}
