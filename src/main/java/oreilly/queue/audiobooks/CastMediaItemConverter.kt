/*
 * Converts ExoPlayer media items into Cast queue items so audiobook chapters can play on a Cast
 * receiver, and hands the reverse conversion to the library's default converter. Going out, it
 * copies each non-null metadata field into Cast metadata, points a buffered HLS stream at the
 * item's URI, and takes a cover image and duration from the metadata extras.
 */
package oreilly.queue.audiobooks

import android.net.Uri

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.cast.DefaultMediaItemConverter
import com.google.android.exoplayer2.ext.cast.MediaItemConverter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage

import oreilly.queue.logging.AppLogger

class CastMediaItemConverter : MediaItemConverter {

    /**
     * Handles only the Cast-to-player direction; the outbound conversion is built by hand below.
     */
    private val defaultMediaItemConverter = DefaultMediaItemConverter()

    override fun toMediaItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return defaultMediaItemConverter.toMediaItem(mediaQueueItem)
    }

    override fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        AppLogger.d("chromecast", "CastMediaItemConverter mediaItem ${mediaItem.mediaId}")
        AppLogger.d("chromecast", "CastMediaItemConverter mediaItem ${mediaItem.localConfiguration}")

        // 5 is the Cast media type used for audiobook chapters
        val mediaMetadata = MediaMetadata(5)

        // Each field is copied only when set, and CharSequence values are flattened to plain
        // strings.
        mediaItem.mediaMetadata.title?.let { title ->
            AppLogger.d("chromecast", "CastMediaItemConverter title $title")
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, title.toString())
        }
        mediaItem.mediaMetadata.subtitle?.let { subtitle ->
            AppLogger.d("chromecast", "CastMediaItemConverter title $subtitle")
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle.toString())
        }
        mediaItem.mediaMetadata.artist?.let { mediaMetadata.putString(MediaMetadata.KEY_ARTIST, it.toString()) }
        mediaItem.mediaMetadata.albumTitle?.let { mediaMetadata.putString(MediaMetadata.KEY_ALBUM_TITLE, it.toString()) }
        mediaItem.mediaMetadata.albumArtist?.let { mediaMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, it.toString()) }
        mediaItem.mediaMetadata.composer?.let { mediaMetadata.putString(MediaMetadata.KEY_COMPOSER, it.toString()) }
        mediaItem.mediaMetadata.trackNumber?.let { mediaMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, it) }
        mediaItem.mediaMetadata.discNumber?.let { mediaMetadata.putInt(MediaMetadata.KEY_DISC_NUMBER, it) }

        // The item must carry a local configuration with a URI; an item built without one makes
        // the !! throw here.
        val contentUrl = mediaItem.localConfiguration!!.uri.toString()
        val mediaInfoBuilder = MediaInfo.Builder(contentUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/vnd.apple.mpegurl")

        // With no extras, the queue item gets neither a cover image nor a stream duration.
        mediaItem.mediaMetadata.extras?.let { bundle ->
            bundle.getString("oreilly.queue.audiobooks.KEY_AUDIOBOOK_COVER_URI")?.let { coverUrl ->
                mediaMetadata.addImage(WebImage(Uri.parse(coverUrl)))
            }
            // A missing duration key yields 0.
            mediaInfoBuilder.setStreamDuration(bundle.getLong("android.media.metadata.DURATION", 0L))
        }

        // Metadata is attached only after the extras step, so the cover image added there is
        // included.
        mediaInfoBuilder.setMetadata(mediaMetadata)
        return MediaQueueItem.Builder(mediaInfoBuilder.build()).build()
    }
}
