/*
 * Holds an access token and its expiry as read from JSON through the Google HTTP client's @Key
 * mapping, or as built by the two-argument constructor. isExpired judges the expiry against the
 * server clock kept by GVPConfiguration.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;

public class AccessToken implements java.io.Serializable {
	
	private static final int TOKEN_EXPIRATION_MARGIN_SECS = 60;
	
	@Key("Token")
	public String token;
	
	@Key("Expiration")
	public long expiration;

	/**
	 * Counts the token as expired 60 seconds early, so a token about to lapse is not sent. For
	 * example, with server time 1000 and expiration 1050, 1050 < 1060 and it returns true.
	 */
	public boolean isExpired(){
		return expiration< GVPConfiguration.getServerTimeSeconds()+TOKEN_EXPIRATION_MARGIN_SECS;
	}
	
	@Override
	public String toString() {
		return "AccessToken [Expiration=" + expiration + ", Token=" + token
				+ "]";
	}

	public AccessToken(){}
	
	public AccessToken(String token, long expiration){
		this.token = token;
		this.expiration = expiration;
	}
}
