/*
 * Binds the global EPG section's single flag under the same key for both Jackson and the Google
 * HTTP client parser.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * EPG section of the global key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EpgGlobal {

    /**
     * This is a primitive, so it is false when the key is absent.
     */
    @JsonProperty("DOWNLOAD_BY_COMMERCIAL_OFFER")
    @Key("DOWNLOAD_BY_COMMERCIAL_OFFER")
    public boolean downloadByCommercialOffer;
}
