package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * COMMERCIAL_OFFER section of the global key values.
 */
public class CommercialOffer {

    @Key("SHOW_ONLY_SUBSCRIBED_BY_DEFAULT")
    public boolean showOnlySubscribedByDefault;
}
