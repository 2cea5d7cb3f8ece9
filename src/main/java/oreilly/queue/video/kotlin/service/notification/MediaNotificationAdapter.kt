/*
 * Supplies the title, text, tap action and large icon that PlayerNotificationManager shows for the
 * current media item. Text is read directly from the player's media metadata, with an empty string
 * when a field is null. The icon is loaded from the artwork URI through the application's image
 * loader. The URI and the loaded bitmap are cached in two fields, so repeated calls for the same
 * artwork return the cached bitmap without loading it again.
 */
package oreilly.queue.video.kotlin.service.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import coil.request.ImageRequest
import coil.target.Target
import oreilly.queue.QueueApplication

@UnstableApi
class MediaNotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Artwork URI last requested, compared with the current item's URI to decide whether to load
     * again.
     */
    private var currentCoverUri: Uri? = null
    private var currentBitmap: Bitmap? = null

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return pendingIntent
    }

    override fun getCurrentContentText(player: Player): CharSequence {
        return player.mediaMetadata.displayTitle ?: ""
    }

    /**
     * The heading shows albumTitle, while the line below it shows displayTitle.
     */
    override fun getCurrentContentTitle(player: Player): CharSequence {
        return player.mediaMetadata.albumTitle ?: ""
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        val coverUri = player.mediaMetadata.artworkUri
        val request = ImageRequest.Builder(context)
            .data(coverUri)
            .allowConversionToBitmap(true)
            .target(object : Target {
                override fun onStart(placeholder: Drawable?) {
                }

                override fun onSuccess(result: Drawable) {
                    // Stored for the next getCurrentLargeIcon call rather than passed to the
                    // callback; the cast assumes the loaded drawable is a BitmapDrawable.
                    currentBitmap = (result as BitmapDrawable).bitmap
                }

                override fun onError(error: Drawable?) {
                }
            }).build()

        // The artwork loads asynchronously; the last loaded bitmap is returned meanwhile
        if (currentCoverUri != coverUri || currentBitmap == null) {
            // Example: when playback switches from item A to item B, the URI is updated and a load
            // starts, but A's bitmap is returned until B's load succeeds.
            currentCoverUri = coverUri
            QueueApplication.from(context).newImageLoader().enqueue(request)
        }

        return currentBitmap
    }
}
