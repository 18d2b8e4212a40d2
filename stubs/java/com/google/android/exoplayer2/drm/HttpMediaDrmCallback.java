// Stand-in for com.google.android.exoplayer2.drm.HttpMediaDrmCallback (ExoPlayer 2, not served by the registry): keeps
// the licence server settings; no key request is made (there is no DRM agent here).
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public class HttpMediaDrmCallback {
    public final String defaultLicenseUrl;
    public final boolean forceDefaultLicenseUrl;
    public final HttpDataSource.Factory dataSourceFactory;

    public HttpMediaDrmCallback(String defaultLicenseUrl, boolean forceDefaultLicenseUrl,
            HttpDataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.forceDefaultLicenseUrl = forceDefaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }
}
