/*
 * Top of the Android key-value configuration. Each field holds one nested section parsed from its
 * upper-case key, and a section absent from the input stays null, so readers must check each
 * section before use. The class has no logic beyond toString, which prints the sections in field
 * order.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * Root element holding the Android application configuration.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AndroidKeyValues
{

    /*
     * Fields
     */

    @JsonProperty("ANALYTICS")
    @Key("ANALYTICS")
    public AnalyticsSettings analytics;

    /**
     * The Android side uses DefaultSettings here, while the global root maps the same key to
     * GlobalDefaultSettings.
     */
    @JsonProperty("DEFAULTSETTINGS")
    @Key("DEFAULTSETTINGS")
    public DefaultSettings defaultSettings;

    @JsonProperty("PLAYER")
    @Key("PLAYER")
    public PlayerSettings player;

    @JsonProperty("NETFLIX")
    @Key("NETFLIX")
    public NetflixKeyValue netflix;

    @JsonProperty("INAPP")
    @Key("INAPP")
    public InAppSettings inApp;

    /**
     * The D2P key is stored in the field named dtp.
     */
    @JsonProperty("D2P")
    @Key("D2P")
    public D2PKeyValues dtp;

    @JsonProperty("BINGE_WATCHING")
    @Key("BINGE_WATCHING")
    public BingeWatching bingeWatching;

    @JsonProperty("DIAL_DEVICES")
    @Key("DIAL_DEVICES")
    public DialDevices dial;

    /**
     * The UPDATE key is stored in the field named version.
     */
    @JsonProperty("UPDATE")
    @Key("UPDATE")
    public SdkAndVersion version;

    @JsonProperty("AUTH")
    @Key("AUTH")
    public Auth auth;

    @JsonProperty("BFF")
    @Key("BFF")
    public BFF bff;

    @JsonProperty("EPG")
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
