package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * HOME_BLOCKING section of the global key values.
 */
public class HomeBlocking {

    @Key("HOME_ZONE_LOCK_WINDOW")
    public int homeZoneLockWindow;
}
