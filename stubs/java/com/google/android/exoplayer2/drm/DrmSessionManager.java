// Stand-in for com.google.android.exoplayer2.drm.DrmSessionManager (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
}
