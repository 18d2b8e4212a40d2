// Stand-in for com.google.android.exoplayer2.drm.FrameworkMediaCrypto (ExoPlayer 2, not served by the registry).
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {
}
