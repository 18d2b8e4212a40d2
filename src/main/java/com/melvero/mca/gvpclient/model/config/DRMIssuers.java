package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;
import java.util.HashMap;

/**
 * DRM_ISSUERS_URL_BY_DEVICE section of the global key values: issuer URLs keyed by device (or "default").
 */
public class DRMIssuers {

    @Key("WIDEVINE")
    public HashMap<String, String> widevine;
}
