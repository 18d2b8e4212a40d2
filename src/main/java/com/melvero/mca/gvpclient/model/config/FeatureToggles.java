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

    @Key("PROFILE_BLOCKING_ENABLED")
    public boolean profileBlockingEnabled;

    @Key("PARENTAL_CONTROL_PIN_STRENGTH_VALIDATION_ENABLED")
    public boolean parentalControlPinStrengthValidationEnabled;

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
