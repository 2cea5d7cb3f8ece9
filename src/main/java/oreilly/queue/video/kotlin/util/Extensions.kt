/*
 * Turns a VideoClip into Media3 playback items. One item is built from the downloaded section URL
 * and one from the streaming URL. Both are typed as HLS playlists and share metadata: the cover
 * art, the work's title as the album and the clip's title.
 */
package oreilly.queue.video.kotlin.util

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import oreilly.queue.data.entities.content.VideoClip

fun VideoClip.getMediaDisplayData(): MediaMetadata {
    return MediaMetadata.Builder()
        .setArtworkUri(Uri.parse(work.coverImageUri))
        .setAlbumTitle(work.getTitle())
        .setDisplayTitle(getTitle()).build()
}

fun VideoClip.toDownloadMediaItem(): MediaItem {
    return MediaItem.Builder().setUri(downloadedSectionUrl)
        .setMimeType("application/x-mpegURL").setMediaMetadata(getMediaDisplayData()).build()
}

fun VideoClip.toStreamingMediaItem(): MediaItem {
    return MediaItem.Builder().setUri(streamingUrl)
        .setMimeType("application/x-mpegURL").setMediaMetadata(getMediaDisplayData()).build()
}
