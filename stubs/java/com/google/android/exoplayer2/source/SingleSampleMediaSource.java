// Stand-in for com.google.android.exoplayer2.source.SingleSampleMediaSource (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SingleSampleMediaSource {
    private SingleSampleMediaSource() {
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        /**
         * Ignores format and durationUs, which ExoPlayer uses for the sample.
         */
        public MediaSource createMediaSource(Uri uri, Format format, long durationUs) {
            return new UriMediaSource(C.TYPE_OTHER, uri);
        }
    }
}
