// Stand-in for com.google.android.exoplayer2.DefaultRenderersFactory (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
