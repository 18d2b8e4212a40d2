package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import java.util.HashMap;

/**
 * SUBSCRIPTIONS section of the global key values: the devices (by device type) that show the subscriptions area.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Subscriptions {

    @JsonProperty("SUBSCRIPTIONS_AREA_ENABLED")
    @Key("SUBSCRIPTIONS_AREA_ENABLED")
    public HashMap<String, Boolean> subscriptionsAreaEnabled;
}
