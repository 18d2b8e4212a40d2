// Stand-in for com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * Only the source factory is here, while ExoPlayer also has renderer and unexpected-error
 * factories and typed cause getters.
 */
public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }
}
