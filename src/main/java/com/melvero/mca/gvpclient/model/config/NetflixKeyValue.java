/*
 * Reads channel-related settings and decides whether a channel id belongs to a configured list.
 * The list arrives as one bracketed string that parseChannels splits. The result is cached in
 * mThirdPartyChannels on the first channelIsANetflixChannel call whose parse succeeds.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NetflixKeyValue {

    @JsonProperty("MQSO_TITLE")
    @Key("MQSO_TITLE")
    public String mqsoTitle = "";

    @JsonProperty("MQSO_CHANNEL")
    @Key("MQSO_CHANNEL")
    public String mqsoChannel = "";

    @JsonProperty("SUBSCRIPTION_ID")
    @Key("SUBSCRIPTION_ID")
    public long subscriptionId;

    @JsonProperty("NETFLIX_CHANNELS_THIRDPARTY_AREA")
    @Key("NETFLIX_CHANNELS_THIRDPARTY_AREA")
    public String netflixChannelsThirdpartyArea;

    /**
     * Holds the lazily parsed form of netflixChannelsThirdpartyArea. It stays null until a parse
     * yields channels, and it is not refreshed if that string changes afterwards.
     */
    private String[] mThirdPartyChannels = null;

    @VisibleForTesting
    public static String[] parseChannels(String thirdPartyChannels) {
        if (thirdPartyChannels != null &&
                !thirdPartyChannels.isEmpty() &&
                thirdPartyChannels.startsWith("[") &&
                thirdPartyChannels.endsWith("]")) {

            // Split the string
            String channels = thirdPartyChannels.substring(1, thirdPartyChannels.length() - 1);
            if (!channels.isEmpty()) {
                String[] arrayChannels = channels.split(",");
                if (arrayChannels.length > 0) {
                    String[] parsedChannels = new String[arrayChannels.length];
                    for (int i=0; i<arrayChannels.length; i++) {
                        parsedChannels[i] = String.valueOf(arrayChannels[i].replace("\"", "").replace("\'", "").trim());
                    }

                    return parsedChannels;
                }
            }
        }

        return null;
    }

    public boolean channelIsANetflixChannel(String channelId) {
        if (mThirdPartyChannels == null) {
            mThirdPartyChannels = parseChannels(netflixChannelsThirdpartyArea);
        }

        // Matching is exact and case-sensitive, and a null id or an unparsed list gives false.
        if (channelId != null && mThirdPartyChannels != null && mThirdPartyChannels.length > 0) {
            for (int i=0; i<mThirdPartyChannels.length; i++) {
                if (channelId.equals(mThirdPartyChannels[i]))
                    return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "Netflix [ mqsoTitle=" + mqsoTitle + ", mqsoChannel=" + mqsoChannel + ", subscriptionId=" + subscriptionId + ", netflixChannelsThirdpartyArea=" + netflixChannelsThirdpartyArea + "]";
    }
}
