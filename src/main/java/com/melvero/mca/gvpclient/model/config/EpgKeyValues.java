package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * EPG section of the Android key values.
 */
public class EpgKeyValues {

    /** The order of the channels in the guide (1 when absent). */
    @Key("DEFAULT_CHANNEL_ORDER")
    public int defaultChannelOrder = 1;
}
