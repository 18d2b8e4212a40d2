// Stand-in for com.google.android.exoplayer2.C (ExoPlayer 2, not served by the registry): the constants the code reads.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {
    }
}
