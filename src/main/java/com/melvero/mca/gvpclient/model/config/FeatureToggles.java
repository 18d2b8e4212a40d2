package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Each toggle reads as false when its key is absent, so enabling a feature needs an explicit true.
 */
public class FeatureToggles {

    @Key("BINGE_WATCHING_ENABLED")
    public boolean bingeWatchingEnabled;

    @Key("AURA_ENABLED")
    public boolean auraEnabled;

    @Key("CPVR_ENABLED")
    public boolean cpvrEnabled;

    @Key("RPVR_ENABLED")
    public boolean rpvrEnabled;

    @Override
    public String toString() {
        return "FeatureToggles{" +
                "bingeWatchingEnabled=" + bingeWatchingEnabled +
                ", auraEnabled=" + auraEnabled +
                ", cpvrEnabled=" + cpvrEnabled +
                ", rpvrEnabled=" + rpvrEnabled +
                '}';
    }
}
