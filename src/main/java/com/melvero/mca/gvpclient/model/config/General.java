/*
 * Holds general application settings: a children's genre id, several URLs and per-key URL maps,
 * the default orderings, a currency format and the cache invalidation period. Its only logic,
 * getValidInvalidateCacheMinutesValue, turns the raw INVALIDATE_CACHE_MINUTES value into a period
 * that divides an hour evenly.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

import java.util.HashMap;

/**
 * 
 * General application configuration
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class General
{
    /**
     * Marks an absent int key; genreChildrenId and invalidateCacheMinutes start at this value.
     */
    public static final int UNDEFINED = -1;
    public static final int DEFAULT_INVALIDATE_CACHE_MINUTES = 30;
    public static final int MINUTES_IN_HOUR = 60;
    /**
     * Together with MINUTES_IN_HOUR, this bounds the accepted period to 10 through 60 minutes.
     */
    public static final int MINIMUM_INVALIDATE_CACHE_MINUTES = 10;

    @JsonProperty("GENRE_CHILDREN_ID")
    @Key("GENRE_CHILDREN_ID")
    public int genreChildrenId = UNDEFINED;
    
    @JsonProperty("THUMBBOX_URL")
    @Key("THUMBBOX_URL")
    public String thumboxUrl = null;

    /**
     * DefaultOrdering builds its lookup views lazily on first access.
     */
    @JsonProperty("DEFAULT_ORDERINGS")
    @Key("DEFAULT_ORDERINGS")
    public DefaultOrdering defaultOrdering;

    @JsonProperty("SPOTLIGHT_HTTP_URL")
    @Key("SPOTLIGHT_HTTP_URL")
    public String spotlightHttpUrl = null;

    @JsonProperty("SPOTLIGHT_HTTPS_URL")
    @Key("SPOTLIGHT_HTTPS_URL")
    public String spotlightHttpsUrl = null;

    @JsonProperty("PC_CLIENT_URL")
    @Key("PC_CLIENT_URL")
    public String webClient;

    @JsonProperty("INVALIDATE_CACHE_MINUTES")
    @Key("INVALIDATE_CACHE_MINUTES")
    public int invalidateCacheMinutes = UNDEFINED;

    @JsonProperty("COL_IMAGE_URL")
    @Key("COL_IMAGE_URL")
    public HashMap<String, String> onlineChannelUrl = null;

    @JsonProperty("COL_URL")
    @Key("COL_URL")
    public HashMap<String, String> onlineChannelLink = null;

    @JsonProperty("USE_VSPP_DASH")
    @Key("USE_VSPP_DASH")
    public boolean useVSPPDash = false;

    @JsonProperty("PAYMENTS_URL")
    @Key("PAYMENTS_URL")
    public HashMap<String, String> paymentsUrl = null;

    @JsonProperty("CURRENCY_FORMAT")
    @Key("CURRENCY_FORMAT")
    public CurrencyFormat currencyFormat;

    /**
     * Accepts the configured period only when it lies in 10 through 60 and divides 60 evenly,
     * which leaves 10, 12, 15, 20, 30 and 60. Anything else, including an absent key, gives 30.
     * Example: 15 passes since 60 % 15 == 0. 25 gives 30 because 60 % 25 == 10. 5 gives 30 because
     * it is under the minimum.
     */
    public int getValidInvalidateCacheMinutesValue(){
        int value;
        if (invalidateCacheMinutes == UNDEFINED)
        {
             value = DEFAULT_INVALIDATE_CACHE_MINUTES;
        }
        else
        {
             // Range checks first so that a value of 0 never reaches the modulo
             if (invalidateCacheMinutes >= MINIMUM_INVALIDATE_CACHE_MINUTES && invalidateCacheMinutes <= MINUTES_IN_HOUR && MINUTES_IN_HOUR % invalidateCacheMinutes == 0){
                 value = invalidateCacheMinutes;
             }
             else
             {
                 value = DEFAULT_INVALIDATE_CACHE_MINUTES;
             }
        }

        return value;

    }

    /**
     * paymentsUrl and currencyFormat are not printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("General{");
        builder.append("genreChildrenId=").append(genreChildrenId);
        builder.append(", thumboxUrl='").append(thumboxUrl).append('\'');
        builder.append(", defaultOrdering=").append(defaultOrdering);
        builder.append(", spotlightHttpUrl='").append(spotlightHttpUrl).append('\'');
        builder.append(", spotlightHttpsUrl='").append(spotlightHttpsUrl).append('\'');
        builder.append(", webClient='").append(webClient).append('\'');
        builder.append(", invalidateCacheMinutes=").append(invalidateCacheMinutes);
        builder.append(", onlineChannelUrl=").append(onlineChannelUrl);
        builder.append(", onlineChannelLink=").append(onlineChannelLink);
        builder.append(", useVSPPDash=").append(useVSPPDash);
        builder.append('}');
        return builder.toString();
    }

}
