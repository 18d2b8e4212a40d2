package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * No field has a sentinel, so absent keys read as 0 or null. toString prints the label
 * GVPPlayerPlayback.
 */
public class GlobalPlayback {
	
	
	/*
	 * Serialized fields
	 */
	@Key("BUFFER_CDN")
	public long bufferCDN;
	
	@Key("HEARTBEAT_WINDOW")
	public long hearbeatWindow;
	
	@Key("URL_PLACEHOLDER")
	public String urlPlaceholder;

	@Key("AD_TOKEN_PARAMETER_NAME")
	public String adTokenParameterName;


    /*
     * Methods
     */

    @Override
    public String toString() {

        StringBuilder str = new StringBuilder();
        str.append("GVPPlayerPlayback [ ");
        str.append("bufferCDN=" + bufferCDN);
        str.append(", hearbeatWindow=" + hearbeatWindow);
        str.append(", urlPlaceholder=" + urlPlaceholder);
        str.append("]");

        return str.toString();

    }
	
}
