// Stand-in for com.google.android.exoplayer2.source.TrackGroupArray (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
