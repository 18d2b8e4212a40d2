// Stand-in for com.google.android.exoplayer2.source.hls.HlsMediaSource (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.UriMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource {
    private HlsMediaSource() {
    }

    public static final class Factory {
        /**
         * Ignores the data source factory, which ExoPlayer loads playlists through.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public MediaSource createMediaSource(Uri uri) { return new UriMediaSource(C.TYPE_HLS, uri); }
    }
}
