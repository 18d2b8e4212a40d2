/*
 * Holds the D2P settings: a channel id kept as text, a flag for downloads over 3G that defaults to
 * true, and a download bitrate that defaults to -1 when absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.QueryStrings;

@JsonIgnoreProperties(ignoreUnknown = true)
public class D2PKeyValues
{
    @JsonProperty("D2P_CHANNEL_ID")
    @Key("D2P_CHANNEL_ID")
    public String dtpChannelId;
    
    @JsonProperty("ENABLE_3G_DOWNLOADS")
    @Key("ENABLE_3G_DOWNLOADS")
    public boolean enableDtp3G = true;

    @JsonProperty("DOWNLOAD_BITRATE")
    @Key("DOWNLOAD_BITRATE")
    public int downloadBitrate = -1;
    
    /*
     * Getters
     */
    
    public long getDtpChannelId()
    {
        // The id is stored as the raw configuration string and is converted to a long only when
        // read, through QueryStrings.parseLong.
        return QueryStrings.parseLong(dtpChannelId);
    }
    
    @Override
	public String toString() {
		return "D2PKeyValues [ "
				+ "dtpChannelId="
				+ dtpChannelId +
				", Enabled3G="
				+ enableDtp3G +
				", DownloadBitrate="
				+ downloadBitrate
				+ "]";
	}
    
    
}
