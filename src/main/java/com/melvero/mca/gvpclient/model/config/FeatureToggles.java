/*
 * Holds global on/off switches from the feature toggle section. Each is a primitive boolean
 * without an initializer, so an absent key reads as false and a feature stays off unless the
 * configuration enables it.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeatureToggles {

    @JsonProperty("BINGE_WATCHING_ENABLED")
    @Key("BINGE_WATCHING_ENABLED")
    public boolean bingeWatchingEnabled;

    @JsonProperty("AURA_ENABLED")
    @Key("AURA_ENABLED")
    public boolean auraEnabled;

    @JsonProperty("CPVR_ENABLED")
    @Key("CPVR_ENABLED")
    public boolean cpvrEnabled;

    @JsonProperty("RPVR_ENABLED")
    @Key("RPVR_ENABLED")
    public boolean rpvrEnabled;

    @JsonProperty("PROFILE_BLOCKING_ENABLED")
    @Key("PROFILE_BLOCKING_ENABLED")
    public boolean profileBlockingEnabled;

    @JsonProperty("PARENTAL_CONTROL_PIN_STRENGTH_VALIDATION_ENABLED")
    @Key("PARENTAL_CONTROL_PIN_STRENGTH_VALIDATION_ENABLED")
    public boolean parentalControlPinStrengthValidationEnabled;

    /**
     * The text covers only the first four toggles; the profile blocking and PIN strength flags are
     * not printed.
     */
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
