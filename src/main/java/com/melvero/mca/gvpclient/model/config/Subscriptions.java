package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;
import java.util.HashMap;

/**
 * SUBSCRIPTIONS section of the global key values: the devices (by device type) that show the subscriptions area.
 */
public class Subscriptions {

    @Key("SUBSCRIPTIONS_AREA_ENABLED")
    public HashMap<String, Boolean> subscriptionsAreaEnabled;
}
