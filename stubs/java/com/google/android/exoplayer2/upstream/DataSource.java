// Stand-in for com.google.android.exoplayer2.upstream.DataSource (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
