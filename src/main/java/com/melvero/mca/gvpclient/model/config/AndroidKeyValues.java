package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Root element holding the Android application configuration.
 *
 */
public class AndroidKeyValues
{

    /*
     * Fields
     */

    @Key("ANALYTICS")
    public AnalyticsSettings analytics;

    /**
     * Any section absent from the configuration stays null, so every field here needs a null check
     * before use.
     */
    @Key("DEFAULTSETTINGS")
    public DefaultSettings defaultSettings;

    @Key("PLAYER")
    public PlayerSettings player;

    @Key("NETFLIX")
    public NetflixKeyValue netflix;

    @Key("INAPP")
    public InAppSettings inApp;

    /**
     * The JSON key D2P binds to the field named dtp.
     */
    @Key("D2P")
    public D2PKeyValues dtp;

    @Key("BINGE_WATCHING")
    public BingeWatching bingeWatching;

    @Key("DIAL_DEVICES")
    public DialDevices dial;

    /**
     * The UPDATE section binds to the field named version.
     */
    @Key("UPDATE")
    public SdkAndVersion version;

    @Key("AUTH")
    public Auth auth;

    @Key("BFF")
    public BFF bff;

    @Key("EPG")
    public EpgKeyValues epg;


    /*
     * Methods
     */

    @Override
    public String toString()
    {
        return new StringBuilder("AndroidKeyValues{")
                .append("analytics=").append(analytics)
                .append(", defaultSettings=").append(defaultSettings)
                .append(", player=").append(player)
                .append(", netflix=").append(netflix)
                .append(", inApp=").append(inApp)
                .append(", dtp=").append(dtp)
                .append(", bingeWatching=").append(bingeWatching)
                .append(", dial=").append(dial)
                .append(", version=").append(version)
                .append(", auth=").append(auth)
                .append(", bff=").append(bff)
                .append("]")
                .toString();
    }
}
