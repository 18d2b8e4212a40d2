/*
 * Holds the Amazon section of the global configuration. Jackson or the Google HTTP client JSON
 * parser fills it from upper-case keys and ignores unknown keys. Three of its maps are keyed by
 * target id written as a decimal string. Each lookup method turns an int target id into that
 * string and scans its map, and two of them fall back to the entry under the key "default".
 * channelIsAAmazonChannel builds on the third-party-area lookup to test one channel id. The object
 * keeps no state beyond the parsed fields, so its methods can be called in any order.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.HashMap;
import java.util.Iterator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Amazon
{

    private static final String TAG = Amazon.class.getSimpleName();
    /**
     * This key's value is the fallback when no entry matches the target id. The two String lookups
     * use it; the device-enabled lookup does not.
     */
    private static final String DEFAULT_KEY = "default";

    /**
     * Maps a target id, as a string, to whether the hard bundle is enabled for that target. Only
     * getAmazonHardBundleEnabledDevice reads it.
     */
    @JsonProperty("AMAZON_HARD_BUNDLE_ENABLED_DEVICES")
    @Key("AMAZON_HARD_BUNDLE_ENABLED_DEVICES")
    public HashMap<String, Boolean> amazonHardBundleEnabledDevices;

    @JsonProperty("AMAZON_HARD_BUNDLE_ENABLED_OB")
    @Key("AMAZON_HARD_BUNDLE_ENABLED_OB")
    public boolean amazonHardBundleEnabledOb;

    /**
     * Maps a target id string, or "default", to the channel id of the Amazon third-party area.
     */
    @JsonProperty("AMAZON_CHANNELS_THIRDPARTY_AREA")
    @Key("AMAZON_CHANNELS_THIRDPARTY_AREA")
    public HashMap<String, String> amazonChannelsThirdPartyArea;

    @JsonProperty("AMAZON_HARD_BUNDLE_DEFAULT_REDIRECT_URL")
    @Key("AMAZON_HARD_BUNDLE_DEFAULT_REDIRECT_URL")
    public HashMap<String, String> amazonHardBundleDefaultRedirectUrl;

    @JsonProperty("AMAZON_HARD_BUNDLE_DEFAULT_SUBSCRIPTION_ID")
    @Key("AMAZON_HARD_BUNDLE_DEFAULT_SUBSCRIPTION_ID")
    public long amazonHardBundleDefaultSubscriptionId;

    @JsonProperty("AMAZON_HARD_BUNDLE_ACTIVATION_URL")
    @Key("AMAZON_HARD_BUNDLE_ACTIVATION_URL")
    public String amazonHardBundleActivationUrl;

    private static final long UNDEFINED = -1;

    /**
    *
    * Return true if channelID is the Amazon third-party area configured for the target
    *
    */

   public boolean channelIsAAmazonChannel(String chennelID, int targetID)
   {
       // The result is true only when the target resolves to a non-null area and the given id
       // equals it exactly. A null channel id, or a target with neither its own entry nor a
       // default, gives false. Example: with {"default":"300","7":"450"}, target 7 with channel
       // "450" gives true. Target 9 with "450" gives false, because 9 falls back to "300".
       boolean isAmazonChannel = false;
       String amazonChannel = getAmazonChannelThirdPartyArea(targetID);
       if (amazonChannel != null && chennelID != null && chennelID.equals(amazonChannel))
       {
           isAmazonChannel = true;
       }
       return isAmazonChannel;
   }


    /**
     * Returns the value under the target id's own key, else the value under "default", else null.
     * A null or empty map also gives null. Example: {"default":"300","7":"450"} gives "450" for
     * target 7 and "300" for target 9.
     */
    public String getAmazonChannelThirdPartyArea(int targetId)
    {
        String value = null;
        if (amazonChannelsThirdPartyArea != null && !amazonChannelsThirdPartyArea.isEmpty())
        {
            String key;
            String tempValue = null;
            String parmeterId = String.valueOf(targetId);


            for (Iterator<String> iterator = amazonChannelsThirdPartyArea.keySet().iterator(); iterator.hasNext();)
            {


                key = iterator.next();
                tempValue = amazonChannelsThirdPartyArea.get(key);

                // An exact match returns at once, so the HashMap's unspecified iteration order
                // cannot let the default override it. A default seen earlier is dropped.
                if (parmeterId.equals(key))
                {
                    value = tempValue;
                    GvpLogger.debug(TAG, "[getAmazonChannelThirdPartyArea]: return value[" + value + "]");
                    return value;
                }
                else if (key.equals(DEFAULT_KEY))
                {
                    // The default is remembered but not returned, so a later exact match still
                    // wins.
                    value = tempValue;
                }

            }
            GvpLogger.debug(TAG, "[getAmazonChannelThirdPartyArea]: return default [" + value + "]");
        }

        return value;
    }

    /**
     * Uses the same lookup rule as getAmazonChannelThirdPartyArea, over the redirect URL map: the
     * exact target key first, then "default", then null.
     */
    public String getAmazonHardBundleDefaultRedirectUrl(int targetId)
    {
        String value = null;
        if (amazonHardBundleDefaultRedirectUrl != null && !amazonHardBundleDefaultRedirectUrl.isEmpty())
        {
            String key;
            String tempValue = null;
            String parmeterId = String.valueOf(targetId);


            for (Iterator<String> iterator = amazonHardBundleDefaultRedirectUrl.keySet().iterator(); iterator.hasNext();)
            {


                key = iterator.next();
                tempValue = amazonHardBundleDefaultRedirectUrl.get(key);

                if (parmeterId.equals(key))
                {
                    value = tempValue;
                    GvpLogger.debug(TAG, "[getAmazonHardBundleDefaultRedirectUrl]: return value[" + value + "]");
                    return value;
                }
                else if (key.equals(DEFAULT_KEY))
                {
                    value = tempValue;
                }

            }
            GvpLogger.debug(TAG, "[getAmazonHardBundleDefaultRedirectUrl]: return default [" + value + "]");
        }

        return value;
    }

    /**
     * This lookup has no "default" fallback, unlike the two String lookups. Only the target's own
     * entry decides, and a missing key, a null map or an empty map all give false.
     */
    public boolean getAmazonHardBundleEnabledDevice(int targetId)
    {
        if (amazonHardBundleEnabledDevices != null && !amazonHardBundleEnabledDevices.isEmpty())
        {
            String key;
            Boolean tempValue;
            String parmeterId = String.valueOf(targetId);


            for (Iterator<String> iterator = amazonHardBundleEnabledDevices.keySet().iterator(); iterator.hasNext();)
            {


                key = iterator.next();
                tempValue = amazonHardBundleEnabledDevices.get(key);

                if (parmeterId.equals(key))
                {
                    GvpLogger.debug(TAG, "[getAmazonHardBundleEnabled]: return value[" + tempValue + "]");
                    return tempValue;
                }
            }
            GvpLogger.debug(TAG, "[getAmazonHardBundleEnabled]: return default [" + (String) null + "]");
        }

        return false;
    }

    @Override
    public String toString()
    {
        return "Amazon{" +
                "amazonHardBundleEnabledDevices=" + amazonHardBundleEnabledDevices +
                ", amazonHardBundleEnabledOb=" + amazonHardBundleEnabledOb +
                ", amazonChannelsThirdPartyArea=" + amazonChannelsThirdPartyArea +
                ", amazonHardBundleDefaultRedirectUrl=" + amazonHardBundleDefaultRedirectUrl +
                ", amazonHardBundleDefaultSubscriptionId=" + amazonHardBundleDefaultSubscriptionId +
                ", amazonHardBundleActivationUrl='" + amazonHardBundleActivationUrl + '\'' +
                '}';
    }
}
