// Stand-in for com.google.android.exoplayer2.upstream.TransferListener (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
