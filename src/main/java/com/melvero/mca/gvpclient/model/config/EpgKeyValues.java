package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * EPG section of the Android key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EpgKeyValues {

    /** The order of the channels in the guide (1 when absent). */
    @JsonProperty("DEFAULT_CHANNEL_ORDER")
    @Key("DEFAULT_CHANNEL_ORDER")
    public int defaultChannelOrder = 1;
}
