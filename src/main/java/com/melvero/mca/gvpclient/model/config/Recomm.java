/*
 * Holds recommendation-service settings: a device type, several page reference strings, and a map
 * from ids to entry-point URLs. getTordeRixUrl looks an id up in that map and falls back to the
 * entry stored under "default". It logs the chosen value through GvpLogger.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Recomm {

    private final static String TAG = Recomm.class.getSimpleName();
    private final static String DEFAULT_KEY = "default";

    @JsonProperty("UXREF_DEVICE_TYPE")
    @Key("UXREF_DEVICE_TYPE")
    public UxRefDeviceType uxrefDeviceType;

    @JsonProperty("UXR_SUBSCRIPTION_PAGE")
    @Key("UXR_SUBSCRIPTION_PAGE")
    public String uxrSubscriptionPage;

    @JsonProperty("UXR_SIMILAR")
    @Key("UXR_SIMILAR")
    public String uxrSimilar;

    @JsonProperty("UXR_VOD_SIMILAR")
    @Key("UXR_VOD_SIMILAR")
    public String uxrVoDSimilar;

    @JsonProperty("UXR_SEARCH")
    @Key("UXR_SEARCH")
    public String uxSearch;

    @JsonProperty("UXR_SEARCH_GHOST")
    @Key("UXR_SEARCH_GHOST")
    public String uxrSearchGhost;

    @JsonProperty("UXR_DASHBOARD")
    @Key("UXR_DASHBOARD")
    public String uxrDashboard;

    @JsonProperty("UXR_LIVE_NOW")
    @Key("UXR_LIVE_NOW")
    public String uxLiveNow;

    @JsonProperty("UXR_AUTOCOMPLETE")
    @Key("UXR_AUTOCOMPLETE")
    public String uxrAutocomplete;

    /**
     * Keys are compared as strings, so the int overload finds an id only when it is stored in
     * plain decimal form, such as "42" rather than "042".
     */
    @JsonProperty("RAP_ENTRY_POINT")
    @Key("RAP_ENTRY_POINT")
    public HashMap<String, String> rapEntryPoint;

    /**
     * Returns the URL whose key is torderixId in decimal, for example 42 -> "42". Otherwise it
     * returns the URL under "default", and null if there is neither or the map is null or empty.
     */
    public String getTordeRixUrl (int torderixId) {
        return getTordeRixUrl(String.valueOf(torderixId));
    }

    public String getTordeRixUrl (String torderixIdKey) {
        // Holds the URL found under the default key, not the key itself.
        String defaultKey = null;
        if (rapEntryPoint != null && !rapEntryPoint.isEmpty()) {
            // An exact match returns at once, so HashMap iteration order affects only when the
            // default entry is seen, never the result.
            for (String channelKey : rapEntryPoint.keySet()) {
                String channelUrl = rapEntryPoint.get(channelKey);
                // torderixIdKey must be non-null whenever the map has entries, since equals is
                // called on it.
                if (torderixIdKey.equals(channelKey)) {
                    GvpLogger.debug(TAG, "[getTordeRixUrl]: return value[" + channelUrl + "]");
                    return channelUrl;

                } else {
                    if (channelKey.equals(DEFAULT_KEY)) {
                        defaultKey = channelUrl;
                    }
                }
            }

            GvpLogger.debug(TAG, "[getTordeRixUrl]: return defaultUrl[" + defaultKey + "]");
        }
        return defaultKey;
    }

    @Override
    public String toString() {
        return "RECOMM [uxrefDeviceType=" + uxrefDeviceType + ", uxrSearchGhost=" + uxrSearchGhost +
                ", uxSearch=" + uxSearch + ", uxrVoDSimilar=" + uxrVoDSimilar
                + ", uxLiveNow=" + uxLiveNow + ", uxrAutocomplete=" + uxrAutocomplete
                + ", rapEntryPoint=" + rapEntryPoint + "]";
    }

}
