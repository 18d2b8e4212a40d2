/*
 * Holds nine maps, one for each pairing of stream kind (VOD, live, catch-up) with quality (HD, SD,
 * sub-SD), plus one filter name. Both JSON parsers fill them by the key names shown and drop
 * unknown keys.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import java.util.HashMap;

/**
 * UNIQUE_PROFILE_DEVICES section of the global key values: the TCDN bitrate names by stream type and quality, keyed by device (or "default").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UniqueProfileDevices {

    /**
     * Any map whose key is absent from the JSON stays null, so a lookup has to check the map
     * itself before calling get on it.
     */
    @JsonProperty("TCDN_VOD_HD")
    @Key("TCDN_VOD_HD")
    public HashMap<String, String> tcdnVodHD;

    @JsonProperty("TCDN_VOD_SD")
    @Key("TCDN_VOD_SD")
    public HashMap<String, String> tcdnVodSD;

    @JsonProperty("TCDN_VOD_SUB_SD")
    @Key("TCDN_VOD_SUB_SD")
    public HashMap<String, String> tcdnVodSubSD;

    @JsonProperty("TCDN_LIVE_HD")
    @Key("TCDN_LIVE_HD")
    public HashMap<String, String> tcdnLiveHD;

    @JsonProperty("TCDN_LIVE_SD")
    @Key("TCDN_LIVE_SD")
    public HashMap<String, String> tcdnLiveSD;

    @JsonProperty("TCDN_LIVE_SUB_SD")
    @Key("TCDN_LIVE_SUB_SD")
    public HashMap<String, String> tcdnLiveSubSD;

    @JsonProperty("TCDN_CATCHUP_HD")
    @Key("TCDN_CATCHUP_HD")
    public HashMap<String, String> tcdnCatchupHD;

    @JsonProperty("TCDN_CATCHUP_SD")
    @Key("TCDN_CATCHUP_SD")
    public HashMap<String, String> tcdnCatchupSD;

    @JsonProperty("TCDN_CATCHUP_SUB_SD")
    @Key("TCDN_CATCHUP_SUB_SD")
    public HashMap<String, String> tcdnCatchupSubSD;

    /**
     * A single string, not a per-device map like the nine fields above.
     */
    @JsonProperty("TCDN_FILTER_NAME")
    @Key("TCDN_FILTER_NAME")
    public String tcdnFilterName;
}
