/*
 * Stand-in for ExoPlayer 2's Cast extension (extension-cast, which Maven Central doesn't serve):
 * converts between player media items and Cast queue items.
 */
package com.google.android.exoplayer2.ext.cast;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.gms.cast.MediaQueueItem;

public interface MediaItemConverter {

    MediaItem toMediaItem(MediaQueueItem mediaQueueItem);

    MediaQueueItem toMediaQueueItem(MediaItem mediaItem);
}
