package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class PlayerSettings {

    /**
     * Marks an int setting as absent. Fields keep their initial values when the key is missing
     * from the parsed config.
     */
    public static final int UNDEFINED_INT = -1;

    @Key("PLAYER_LIVE_STARTUP_OFFSET")
    public int playerLiveStartupOffset = UNDEFINED_INT;

    @Key("PLAYER_MAX_NUM_BUFFERINGS")
    public int playerMaxNumBufferings = UNDEFINED_INT;

    @Key("PLAYER_MIN_TIME_EXCESSIVE_BUFFERING")
    public int playerMinTimeExcessinveBuffering = UNDEFINED_INT;

    @Key("MOBILE_DEFAULT_VIDEO_QUALITY")
    public int mobileDefaultVideoQuality = UNDEFINED_INT;

    /**
     * Null means the config did not provide this buffer setting.
     */
    @Key("SET_BUFFER_SS_VOD")
    public String playerBufferSSVOD = null;
    @Key("SET_BUFFER_SS_LIVE")
    public String playerBufferSSLIVE = null;
    @Key("SET_BUFFER_DASH_VOD")
    public String playerBufferDASHVOD = null;
    @Key("SET_BUFFER_DASH_LIVE")
    public String playerBufferDASHLIVE = null;

    @Key("PIP_INACTIVITY_TIMEOUT")
    public long pipInactivityTimeout = 600000; //millisecons

    @Key("FULLSCREEN_INACTIVITY_TIMEOUT")
    public long fullScreenInactivityTimeout = 7200000;//millisecons

    @Key("CACHE_URL_LIVE")
    public int cacheUrlLive = UNDEFINED_INT;

    @Key("CACHE_URL_VOD")
    public int cacheUrlVod = UNDEFINED_INT;

    @Key("DASH_INITIAL_BITRATE")
    public int dashInitialBitrate = UNDEFINED_INT;

    @Key("FORWARD_SIZE")
    public int forwardSize = UNDEFINED_INT;

    @Key("REWIND_SIZE")
    public int rewindSize = UNDEFINED_INT;

    @Key("HIDE_CONTROLS_IDLE_TIME")
    public int hideControlsIdleTime = UNDEFINED_INT;

    @Key("PRESENTATION_DELAY")
    public Integer presentationDelay;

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
