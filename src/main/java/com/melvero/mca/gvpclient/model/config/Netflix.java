package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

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
}
