// Stand-in for com.google.android.exoplayer2.drm.DefaultDrmSessionManager (ExoPlayer 2, not served by the registry):
// records the DRM scheme, callback and custom data; it opens no DRM session.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;

public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {
    public final String scheme;
    public final HttpMediaDrmCallback callback;
    public final String customData;

    private DefaultDrmSessionManager(String scheme, HttpMediaDrmCallback callback, String customData) {
        this.scheme = scheme;
        this.callback = callback;
        this.customData = customData;
    }

    public static DefaultDrmSessionManager<FrameworkMediaCrypto> newWidevineInstance(HttpMediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters) throws UnsupportedDrmException {
        // Drops the key request parameters and never throws; ExoPlayer throws
        // UnsupportedDrmException when the device lacks Widevine.
        return new DefaultDrmSessionManager<>("widevine", callback, null);
    }

    public static DefaultDrmSessionManager<FrameworkMediaCrypto> newPlayReadyInstance(HttpMediaDrmCallback callback,
            String customData) throws UnsupportedDrmException {
        return new DefaultDrmSessionManager<>("playready", callback, customData);
    }
}
