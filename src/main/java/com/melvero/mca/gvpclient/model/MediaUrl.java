package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * Where a media plays from: its url, the DRM custom data and the licence server.
 */
public class MediaUrl {

    @Key("Url")
    public String url;

    @Key("CustomData")
    public String customData;

    @Key("LicenseServerUrl")
    public String licenseServerUrl;
}
