// Stand-in for com.google.android.exoplayer2.RenderersFactory (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
