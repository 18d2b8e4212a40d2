/*
 * Holds a URL and a raw action string from JSON. getAction turns that string into an
 * AmazonActionType each time it is called, falling back to NONE when no action was sent.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.AmazonActionType;
import com.melvero.mca.gvpclient.util.GvpLogger;

public class AmazonToken {
	
	public static final String TAG = "AmazonToken";
	
	@Key("Url")
	public String url;
	
	@Key("Action")
	public String action;

	public AmazonActionType getAction() {
		// Logs the raw string on every call, before any mapping.
		GvpLogger.debug(TAG, "[getAction]: action-" + action);
		// A null or empty action maps to NONE without calling fromString. Any other string is
		// handed to AmazonActionType.fromString.
		if (action != null && !action.isEmpty()) {
			return AmazonActionType.fromString(action);
		} else {
			return AmazonActionType.NONE;
		}
	}

	@Override
	public String toString() {
		return "AmazonToken{" +
				"url='" + url + '\'' +
				", action='" + action + '\'' +
				'}';
	}

	public AmazonToken(){}

	public AmazonToken(String url, String action) {
		this.url = url;
		this.action = action;
	}
}
