package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * PLAYBACK block of the gvp.player key values: the thumbnail qualities (-1 when absent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GVPPlayerPlayback {

    @JsonProperty("THUMBNAILS_HIGH_QUALITY")
    @Key("THUMBNAILS_HIGH_QUALITY")
    public int thumbnailsHighQuality = -1;

    @JsonProperty("THUMBNAILS_LOW_QUALITY")
    @Key("THUMBNAILS_LOW_QUALITY")
    public int thumbnailsLowQuality = -1;
}
