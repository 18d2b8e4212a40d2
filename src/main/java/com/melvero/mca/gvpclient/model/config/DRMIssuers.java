package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import java.util.HashMap;

/**
 * DRM_ISSUERS_URL_BY_DEVICE section of the global key values: issuer URLs keyed by device (or "default").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DRMIssuers {

    @JsonProperty("WIDEVINE")
    @Key("WIDEVINE")
    public HashMap<String, String> widevine;
}
