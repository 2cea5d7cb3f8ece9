/*
 * Stand-in for media3-exoplayer-hls's HlsMediaSource (the -hls artifact isn't served at the media3 version the
 * build uses). Only its Factory is called: it hands each media item to a progressive source over the given data
 * source, so direct media files play; HLS playlists are not parsed.
 */
package androidx.media3.exoplayer.hls;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class HlsMediaSource {

    private HlsMediaSource() {
    }

    public static final class Factory implements MediaSource.Factory {

        private final ProgressiveMediaSource.Factory delegate;

        public Factory(DataSource.Factory dataSourceFactory) {
            delegate = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @Override
        public MediaSource.Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            delegate.setDrmSessionManagerProvider(provider);
            return this;
        }

        @Override
        public MediaSource.Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            delegate.setLoadErrorHandlingPolicy(policy);
            return this;
        }

        /**
         * Gives the progressive factory's types, so HLS is not among them, unlike the real HLS
         * factory, which reports C.CONTENT_TYPE_HLS.
         */
        @Override
        public int[] getSupportedTypes() {
            return delegate.getSupportedTypes();
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return delegate.createMediaSource(mediaItem);
        }
    }
}
