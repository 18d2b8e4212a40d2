/*
 * Holds one string that both JSON parsers fill from PROFILE_NAME_REGEXP; other keys are ignored.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * PROFILES section of the global key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profiles {

    /**
     * Stays null when the key is absent.
     */
    @JsonProperty("PROFILE_NAME_REGEXP")
    @Key("PROFILE_NAME_REGEXP")
    public String profileNameRegexp;
}
