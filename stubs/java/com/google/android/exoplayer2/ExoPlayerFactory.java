// Stand-in for com.google.android.exoplayer2.ExoPlayerFactory (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory,
            TrackSelector trackSelector, DrmSessionManager<?> drmSessionManager) {
        // Ignores all of its arguments and returns a player that decodes nothing.
        return new SimpleExoPlayer();
    }
}
