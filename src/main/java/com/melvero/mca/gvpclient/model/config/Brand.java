/*
 * Binds the BRAND section's three text values under the same key names for both Jackson and the
 * Google HTTP client parser.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * BRAND section of the global key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Brand {

    /**
     * Each field stays null when its key is absent.
     */
    @JsonProperty("APP_NAME")
    @Key("APP_NAME")
    public String appName;

    @JsonProperty("CALL_CENTER_PHONE")
    @Key("CALL_CENTER_PHONE")
    public String callCenterPhone;

    @JsonProperty("HELP_MULTICHANNEL_INFORMATION")
    @Key("HELP_MULTICHANNEL_INFORMATION")
    public String helpMultichannelInformation;
}
