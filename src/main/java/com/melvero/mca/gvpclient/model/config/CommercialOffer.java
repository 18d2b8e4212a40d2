/*
 * Binds the COMMERCIAL_OFFER section's single flag under the same key for both Jackson and the
 * Google HTTP client parser.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * COMMERCIAL_OFFER section of the global key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommercialOffer {

    /**
     * This is a primitive, so an absent key leaves it false.
     */
    @JsonProperty("SHOW_ONLY_SUBSCRIBED_BY_DEFAULT")
    @Key("SHOW_ONLY_SUBSCRIBED_BY_DEFAULT")
    public boolean showOnlySubscribedByDefault;
}
