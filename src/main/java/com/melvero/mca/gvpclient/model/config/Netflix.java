package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

import java.util.Map;

/**
 * NETFLIX section of the global key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Netflix {

    @JsonProperty("BILLING_ENABLED")
    @Key("BILLING_ENABLED")
    public boolean billingEnabled;

    @JsonProperty("ENDPOINT_REVENUE_SHARE")
    @Key("ENDPOINT_REVENUE_SHARE")
    public String endpointRevenueShare;

    /**
     * Enabled state per service type; NetflixHelper reads the entry of its own type.
     */
    @JsonProperty("ENABLED_NETFLIX_SERVICE")
    @Key("ENABLED_NETFLIX_SERVICE")
    public Map<String, Boolean> enabledNetflixService;
}
