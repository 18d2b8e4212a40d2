// Stand-in for com.google.android.exoplayer2.drm.DrmSession (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.drm;

public interface DrmSession<T extends ExoMediaCrypto> {
    class DrmSessionException extends Exception {
        public DrmSessionException(Throwable cause) {
            super(cause);
        }
    }
}
