// Stand-in for com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultSsChunkSource {
    private DefaultSsChunkSource() {
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}
