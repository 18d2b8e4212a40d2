/*
 * Holds global playback values. Two numeric settings are stored as longs and read 0 when absent.
 * Two strings, a URL placeholder and an ad-token parameter name, read null when absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalPlayback {
	
	
	/*
	 * Serialized fields
	 */
	@JsonProperty("BUFFER_CDN")
	@Key("BUFFER_CDN")
	public long bufferCDN;
	
	@JsonProperty("HEARTBEAT_WINDOW")
	@Key("HEARTBEAT_WINDOW")
	public long hearbeatWindow;
	
	@JsonProperty("URL_PLACEHOLDER")
	@Key("URL_PLACEHOLDER")
	public String urlPlaceholder;

	@JsonProperty("AD_TOKEN_PARAMETER_NAME")
	@Key("AD_TOKEN_PARAMETER_NAME")
	public String adTokenParameterName;


    /*
     * Methods
     */

    @Override
    public String toString() {

        // The label reads GVPPlayerPlayback, and adTokenParameterName is not printed.
        StringBuilder str = new StringBuilder();
        str.append("GVPPlayerPlayback [ ");
        str.append("bufferCDN=" + bufferCDN);
        str.append(", hearbeatWindow=" + hearbeatWindow);
        str.append(", urlPlaceholder=" + urlPlaceholder);
        str.append("]");

        return str.toString();

    }
	
}
