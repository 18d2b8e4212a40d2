/*
 * Holds the analytics section shared by the global and the Android roots: batch limits, an
 * integration level and keys for two analytics services, each read from an upper-case key with
 * unknown keys ignored.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AnalyticsSettings
{

    public static final int DISABLED = 0x00000000;

    /**
     * The int fields start at this value, so a key absent from the configuration stays -1 and can
     * be told apart from a configured 0.
     */
    public static final int UNDEFINED_INT = -1;

    @JsonProperty("ANALYTICS_BATCH_SIZE")
    @Key("ANALYTICS_BATCH_SIZE")
    public int analyticsBatchSize = UNDEFINED_INT;

    @JsonProperty("ANALYTICS_BATCH_TIME_LIMIT")
    @Key("ANALYTICS_BATCH_TIME_LIMIT")
    public int analyticsBatchTimeLimit = UNDEFINED_INT;

    @JsonProperty("YOUBORA_INTEGRATION_LEVEL")
    @Key("YOUBORA_INTEGRATION_LEVEL")
    public int youboraIntegrationLevel = UNDEFINED_INT;

    @JsonProperty("APPSFLYER_DEV_KEY")
    @Key("APPSFLYER_DEV_KEY")
    public String appsFlyerDevKey = null;

    /**
     * When absent this stays false. In that case swrveAppID stays -1 and swrveAPIKey stays the
     * empty string, not null, while appsFlyerDevKey stays null.
     */
    @JsonProperty("SWRVE_ENABLED")
    @Key("SWRVE_ENABLED")
    public boolean swrveEnabled = false;

    @JsonProperty("SWRVE_APP_ID")
    @Key("SWRVE_APP_ID")
    public int swrveAppID = UNDEFINED_INT;

    @JsonProperty("SWRVE_API_KEY")
    @Key("SWRVE_API_KEY")
    public String swrveAPIKey = "";

    @Override
    public String toString()
    {
        return new StringBuilder("Analytics ")
                .append("[ analyticsBatchSize=").append(analyticsBatchSize)
                .append(" ,analyticsBatchTimeLimit=").append(analyticsBatchTimeLimit)
                .append(", youboraIntegrationLevel=").append(youboraIntegrationLevel)
                .append(", appsFlyerDevKey=").append(appsFlyerDevKey)
                .append(", swrveEnabled=").append(swrveEnabled)
                .append(", swrveAppID=").append(swrveAppID)
                .append(", swrveAPIKey=").append(swrveAPIKey)
                .append("]")
                .toString();
    }
}
