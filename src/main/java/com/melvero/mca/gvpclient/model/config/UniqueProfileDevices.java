package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;
import java.util.HashMap;

/**
 * UNIQUE_PROFILE_DEVICES section of the global key values: the TCDN bitrate names by stream type and quality, keyed by device (or "default").
 */
public class UniqueProfileDevices {

    @Key("TCDN_VOD_HD")
    public HashMap<String, String> tcdnVodHD;

    @Key("TCDN_VOD_SD")
    public HashMap<String, String> tcdnVodSD;

    @Key("TCDN_VOD_SUB_SD")
    public HashMap<String, String> tcdnVodSubSD;

    @Key("TCDN_LIVE_HD")
    public HashMap<String, String> tcdnLiveHD;

    @Key("TCDN_LIVE_SD")
    public HashMap<String, String> tcdnLiveSD;

    @Key("TCDN_LIVE_SUB_SD")
    public HashMap<String, String> tcdnLiveSubSD;

    @Key("TCDN_CATCHUP_HD")
    public HashMap<String, String> tcdnCatchupHD;

    @Key("TCDN_CATCHUP_SD")
    public HashMap<String, String> tcdnCatchupSD;

    @Key("TCDN_CATCHUP_SUB_SD")
    public HashMap<String, String> tcdnCatchupSubSD;

    @Key("TCDN_FILTER_NAME")
    public String tcdnFilterName;
}
