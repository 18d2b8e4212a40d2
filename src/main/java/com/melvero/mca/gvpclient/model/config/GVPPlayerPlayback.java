package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * PLAYBACK block of the gvp.player key values: the thumbnail qualities (-1 when absent).
 */
public class GVPPlayerPlayback {

    @Key("THUMBNAILS_HIGH_QUALITY")
    public int thumbnailsHighQuality = -1;

    @Key("THUMBNAILS_LOW_QUALITY")
    public int thumbnailsLowQuality = -1;
}
