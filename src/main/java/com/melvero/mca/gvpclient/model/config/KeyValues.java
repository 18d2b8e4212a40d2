/*
 * Holds a configuration document that Jackson or the Google HTTP client parser fills from keyed
 * JSON. It groups global, player, notification and per-device Android blocks, and it ignores
 * unknown keys.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class KeyValues {

    @JsonProperty("global")
    @Key("global")
    public Global global;
    @JsonProperty("PLAYER")
    @Key("PLAYER")
    public PlayerSettings player;
    @JsonProperty("gvp.player")
    @Key("gvp.player")
    public GVPPlayerSettings gvpPlayer;

    @JsonProperty("TabAndroid")
    @Key("TabAndroid")
    public AndroidKeyValues tabAndroid;
    @JsonProperty("SphAndroid")
    @Key("SphAndroid")
    public AndroidKeyValues sphAndroid;
    @JsonProperty("AndroidTV")
    @Key("AndroidTV")
    public AndroidKeyValues stbAndroid;

    /**
     * Unlike its neighbours, this field carries no key annotation, yet isValid still requires it
     * to be non-null.
     */
    public AndroidKeyValues androidKeyValues;

    @JsonProperty("gvp.notifications")
    @Key("gvp.notifications")
    public GVPNotifications gvpNotifications;

    public KeyValues() {

    }

    /**
     * Returns true only when global, gvpPlayer, androidKeyValues and at least one of the three
     * device blocks are all present. For example, a document with only TabAndroid still passes,
     * while player and gvpNotifications may be null without affecting the result.
     */
    public boolean isValid() {
        if (global != null && gvpPlayer != null && (tabAndroid != null || sphAndroid != null || stbAndroid != null) && androidKeyValues != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "KeyValues [ Global=" + global + ", Player=" + player + ", gvpPlayer="
                + gvpPlayer + ", TabAndroid=" + tabAndroid + ", SphAndroid=" + sphAndroid + ", StbAndroid="
                + stbAndroid + ", gvpNotifications=" + gvpNotifications
                + "]";
    }
}
