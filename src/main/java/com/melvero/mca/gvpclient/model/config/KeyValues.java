package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class KeyValues {

    @Key("global")
    public Global global;
    @Key("PLAYER")
    public PlayerSettings player;
    @Key("gvp.player")
    public GVPPlayerSettings gvpPlayer;

    @Key("TabAndroid")
    public AndroidKeyValues tabAndroid;
    @Key("SphAndroid")
    public AndroidKeyValues sphAndroid;
    @Key("AndroidTV")
    public AndroidKeyValues stbAndroid;

    public AndroidKeyValues androidKeyValues;

    @Key("gvp.notifications")
    public GVPNotifications gvpNotifications;

    public KeyValues() {

    }

    /**
     * Valid only when global, gvpPlayer, androidKeyValues and at least one of the three device
     * blocks are set. player and gvpNotifications are optional.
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
