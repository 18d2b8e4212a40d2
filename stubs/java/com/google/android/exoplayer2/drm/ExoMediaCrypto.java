// Stand-in for com.google.android.exoplayer2.drm.ExoMediaCrypto (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}
