// Stand-in for com.google.android.exoplayer2.source.ProgressiveMediaSource (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource {
    private ProgressiveMediaSource() {
    }

    public static final class Factory {
        /**
         * Both factories are ignored here; ExoPlayer loads through them.
         */
        public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        }

        public MediaSource createMediaSource(Uri uri) { return new UriMediaSource(C.TYPE_OTHER, uri); }
    }
}
