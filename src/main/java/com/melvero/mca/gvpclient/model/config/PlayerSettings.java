/*
 * Holds playback tuning values read from the player configuration block. Integer settings start at
 * UNDEFINED_INT so callers can tell a missing key from a real value. Buffer settings stay null
 * when absent, and the two inactivity timeouts carry their own defaults.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerSettings {

    /**
     * Marks an integer key that was absent from the input; a real value of -1 cannot be told apart
     * from it.
     */
    public static final int UNDEFINED_INT = -1;

    @JsonProperty("PLAYER_LIVE_STARTUP_OFFSET")
    @Key("PLAYER_LIVE_STARTUP_OFFSET")
    public int playerLiveStartupOffset = UNDEFINED_INT;

    @JsonProperty("PLAYER_MAX_NUM_BUFFERINGS")
    @Key("PLAYER_MAX_NUM_BUFFERINGS")
    public int playerMaxNumBufferings = UNDEFINED_INT;

    @JsonProperty("PLAYER_MIN_TIME_EXCESSIVE_BUFFERING")
    @Key("PLAYER_MIN_TIME_EXCESSIVE_BUFFERING")
    public int playerMinTimeExcessinveBuffering = UNDEFINED_INT;

    @JsonProperty("MOBILE_DEFAULT_VIDEO_QUALITY")
    @Key("MOBILE_DEFAULT_VIDEO_QUALITY")
    public int mobileDefaultVideoQuality = UNDEFINED_INT;

    /**
     * These buffer settings are kept as raw, unparsed strings, and null means the key was not
     * supplied.
     */
    @JsonProperty("SET_BUFFER_SS_VOD")
    @Key("SET_BUFFER_SS_VOD")
    public String playerBufferSSVOD = null;
    @JsonProperty("SET_BUFFER_SS_LIVE")
    @Key("SET_BUFFER_SS_LIVE")
    public String playerBufferSSLIVE = null;
    @JsonProperty("SET_BUFFER_DASH_VOD")
    @Key("SET_BUFFER_DASH_VOD")
    public String playerBufferDASHVOD = null;
    @JsonProperty("SET_BUFFER_DASH_LIVE")
    @Key("SET_BUFFER_DASH_LIVE")
    public String playerBufferDASHLIVE = null;

    @JsonProperty("PIP_INACTIVITY_TIMEOUT")
    @Key("PIP_INACTIVITY_TIMEOUT")
    public long pipInactivityTimeout = 600000; //millisecons

    @JsonProperty("FULLSCREEN_INACTIVITY_TIMEOUT")
    @Key("FULLSCREEN_INACTIVITY_TIMEOUT")
    public long fullScreenInactivityTimeout = 7200000;//millisecons

    @JsonProperty("CACHE_URL_LIVE")
    @Key("CACHE_URL_LIVE")
    public int cacheUrlLive = UNDEFINED_INT;

    @JsonProperty("CACHE_URL_VOD")
    @Key("CACHE_URL_VOD")
    public int cacheUrlVod = UNDEFINED_INT;

    @JsonProperty("DASH_INITIAL_BITRATE")
    @Key("DASH_INITIAL_BITRATE")
    public int dashInitialBitrate = UNDEFINED_INT;

    @JsonProperty("FORWARD_SIZE")
    @Key("FORWARD_SIZE")
    public int forwardSize = UNDEFINED_INT;

    @JsonProperty("REWIND_SIZE")
    @Key("REWIND_SIZE")
    public int rewindSize = UNDEFINED_INT;

    @JsonProperty("HIDE_CONTROLS_IDLE_TIME")
    @Key("HIDE_CONTROLS_IDLE_TIME")
    public int hideControlsIdleTime = UNDEFINED_INT;

    @JsonProperty("PRESENTATION_DELAY")
    @Key("PRESENTATION_DELAY")
    public Integer presentationDelay;

    @JsonProperty("ZAPPING_TIME")
    @Key("ZAPPING_TIME")
    public long zappingTime;

    @Override
    public String toString() {
        return "Player [ playerLiveStartupOffset=" + playerLiveStartupOffset + " ,playerMaxNumBufferings=" + playerMaxNumBufferings + " " +
                ",playerMinTimeExcessinveBuffering=" + playerMinTimeExcessinveBuffering + " " +
                ",mobileDefaultVideoQuality=" + mobileDefaultVideoQuality + " ,playerBufferSSVOD=" + playerBufferSSVOD + " " +
                ",playerBufferSSLIVE=" + playerBufferSSLIVE + " ,playerBufferDASHVOD=" + playerBufferDASHVOD + " " +
                ",playerBufferDASHLIVE=" + playerBufferDASHLIVE + " " +
                ",pipInactivityTimeout=" + pipInactivityTimeout + " " +
                ",fullScreenInactivityTimeout=" + fullScreenInactivityTimeout +
                "]";
    }
}
