package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * SUBSCRIPTIONS section of the global key values.
 */
public class Subscriptions {

    @Key("SUBSCRIPTIONS_AREA_ENABLED")
    public boolean subscriptionsAreaEnabled;
}
