package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * RESUME block of the gvp.player key values: the bounds of a resume point, in seconds (-1 when absent).
 */
public class GVPPlayerResume {

    @Key("UPPER_BOUND")
    public int upperBound = -1;

    @Key("LOWER_BOUND")
    public int lowerBound = -1;
}
