// Stand-in for com.google.android.exoplayer2.drm.UnsupportedDrmException (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.drm;

public final class UnsupportedDrmException extends Exception {
    public UnsupportedDrmException(String message) {
        super(message);
    }
}
