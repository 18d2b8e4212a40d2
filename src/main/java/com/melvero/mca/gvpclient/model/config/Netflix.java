package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * NETFLIX section of the global key values.
 */
public class Netflix {

    @Key("BILLING_ENABLED")
    public boolean billingEnabled;

    @Key("ENDPOINT_REVENUE_SHARE")
    public String endpointRevenueShare;
}
