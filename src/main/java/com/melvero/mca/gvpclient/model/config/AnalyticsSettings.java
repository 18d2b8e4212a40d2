package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Analytics section. Fields start at -1, null, false or "", so a key missing from the
 * configuration can be told apart after parsing.
 */
public class AnalyticsSettings
{

    public static final int DISABLED = 0x00000000;

    public static final int UNDEFINED_INT = -1;

    @Key("ANALYTICS_BATCH_SIZE")
    public int analyticsBatchSize = UNDEFINED_INT;

    @Key("ANALYTICS_BATCH_TIME_LIMIT")
    public int analyticsBatchTimeLimit = UNDEFINED_INT;

    @Key("YOUBORA_INTEGRATION_LEVEL")
    public int youboraIntegrationLevel = UNDEFINED_INT;

    @Key("APPSFLYER_DEV_KEY")
    public String appsFlyerDevKey = null;

    @Key("SWRVE_ENABLED")
    public boolean swrveEnabled = false;

    @Key("SWRVE_APP_ID")
    public int swrveAppID = UNDEFINED_INT;

    /**
     * Defaults to an empty string, unlike appsFlyerDevKey, so an absent key needs an emptiness
     * check rather than a null check.
     */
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
