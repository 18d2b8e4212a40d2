/*
 * Each field maps a distributor name to one value, and each getter looks up a distributor without
 * failing when its map never arrived. A missing map and a missing distributor both give null.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import java.util.HashMap;

/**
 * THIRD_PARTY section of the global key values: the values of each distributor, keyed by its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdParty {

    @JsonProperty("APP_NAME")
    @Key("APP_NAME")
    public HashMap<String, String> appName;

    @JsonProperty("DISTRIBUTION_PARTNER")
    @Key("DISTRIBUTION_PARTNER")
    public HashMap<String, String> distributionPartner;

    @JsonProperty("CHANNEL_PID")
    @Key("CHANNEL_PID")
    public HashMap<String, String> channelPid;

    /**
     * The values are boxed Booleans, so an absent entry (null) can be told apart from false.
     */
    @JsonProperty("DIRECT_LINK_ENABLED")
    @Key("DIRECT_LINK_ENABLED")
    public HashMap<String, Boolean> directLinkEnabled;

    /**
     * All four getters use the same null guard: with appName {"A": "X"}, getAppName("A") gives "X"
     * and getAppName("B") gives null.
     */
    public String getAppName(String distributor) {
        return appName != null ? appName.get(distributor) : null;
    }

    public String getDistributionPartner(String distributor) {
        return distributionPartner != null ? distributionPartner.get(distributor) : null;
    }

    public String getChannelPid(String distributor) {
        return channelPid != null ? channelPid.get(distributor) : null;
    }

    /**
     * Returns Boolean, not boolean, so unboxing the result without a null check throws for an
     * unknown distributor.
     */
    public Boolean isDirectLinkEnabled(String distributor) {
        return directLinkEnabled != null ? directLinkEnabled.get(distributor) : null;
    }
}
