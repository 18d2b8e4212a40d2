// Stand-in for com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (ExoPlayer 2, not served by the registry):
// nothing is transferred here, so the estimate stays at its initial value.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

    public long getBitrateEstimate() { return DEFAULT_INITIAL_BITRATE_ESTIMATE; }
}
