// Stand-in for com.google.android.exoplayer2.source.dash.DashMediaSource (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class DashMediaSource {
    private DashMediaSource() {
    }

    public static final class Factory {
        private long livePresentationDelayMs;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy;

        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }

        /**
         * overridesManifest is ignored, and neither stored setting reaches createMediaSource,
         * unlike ExoPlayer, which applies both to the sources it builds.
         */
        public Factory setLivePresentationDelayMs(long delayMs, boolean overridesManifest) {
            livePresentationDelayMs = delayMs;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            loadErrorHandlingPolicy = policy;
            return this;
        }

        public MediaSource createMediaSource(Uri uri) { return new UriMediaSource(C.TYPE_DASH, uri); }
    }
}
