/*
 * Stand-in for ExoPlayer 2's Cast extension (extension-cast, which Maven Central doesn't serve):
 * maps a media item's URI, MIME type and title to a Cast queue item and back.
 */
package com.google.android.exoplayer2.ext.cast;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;

public final class DefaultMediaItemConverter implements MediaItemConverter {

    @Override
    public MediaItem toMediaItem(MediaQueueItem mediaQueueItem) {
        MediaInfo mediaInfo = mediaQueueItem.getMedia();
        MediaItem.Builder builder = new MediaItem.Builder();
        if (mediaInfo != null) {
            builder.setUri(Uri.parse(mediaInfo.getContentId())).setMimeType(mediaInfo.getContentType());
            MediaMetadata metadata = mediaInfo.getMetadata();
            if (metadata != null) {
                builder.setMediaMetadata(new com.google.android.exoplayer2.MediaMetadata.Builder()
                        .setTitle(metadata.getString(MediaMetadata.KEY_TITLE)).build());
            }
        }
        return builder.build();
    }

    @Override
    public MediaQueueItem toMediaQueueItem(MediaItem mediaItem) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        if (mediaItem.mediaMetadata.title != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, mediaItem.mediaMetadata.title.toString());
        }
        // An item without a local configuration gets an empty content ID here, and a missing MIME
        // type passes; the extension's converter rejects both.
        String uri = mediaItem.localConfiguration == null ? "" : mediaItem.localConfiguration.uri.toString();
        String mimeType = mediaItem.localConfiguration == null ? null : mediaItem.localConfiguration.mimeType;
        MediaInfo mediaInfo = new MediaInfo.Builder(uri)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(metadata)
                .build();
        return new MediaQueueItem.Builder(mediaInfo).build();
    }
}
