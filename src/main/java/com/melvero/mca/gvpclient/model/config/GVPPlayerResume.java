package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * RESUME block of the gvp.player key values: the bounds of a resume point, in seconds (-1 when absent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GVPPlayerResume {

    @JsonProperty("UPPER_BOUND")
    @Key("UPPER_BOUND")
    public int upperBound = -1;

    @JsonProperty("LOWER_BOUND")
    @Key("LOWER_BOUND")
    public int lowerBound = -1;
}
