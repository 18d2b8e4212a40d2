// Stand-in for com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource (ExoPlayer 2, not served by the
// registry).
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class SsMediaSource {
    private SsMediaSource() {
    }

    public static final class Factory {
        private long livePresentationDelayMs;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy;

        public Factory(DefaultSsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }

        /**
         * Stored settings never reach createMediaSource here, unlike ExoPlayer, which applies the
         * delay and policy to each source.
         */
        public Factory setLivePresentationDelayMs(long delayMs) {
            livePresentationDelayMs = delayMs;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            loadErrorHandlingPolicy = policy;
            return this;
        }

        public MediaSource createMediaSource(Uri uri) { return new UriMediaSource(C.TYPE_SS, uri); }
    }
}
