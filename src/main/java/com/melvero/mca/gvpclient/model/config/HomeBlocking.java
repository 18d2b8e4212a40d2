/*
 * Binds the HOME_BLOCKING section's one value under the same key for both Jackson and the Google
 * HTTP client parser.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * HOME_BLOCKING section of the global key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeBlocking {

    /**
     * This is a primitive int, so it is 0 when the key is absent.
     */
    @JsonProperty("HOME_ZONE_LOCK_WINDOW")
    @Key("HOME_ZONE_LOCK_WINDOW")
    public int homeZoneLockWindow;
}
