package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;

/**
 * Parental Pin status object
 */
public class PinStatus {

	/**
	 * Parent Pin Types.
	 */
    @Key("Type")
	public int type;
	
    /**
     * Pin enabled/disabled
     */
    @Key("Enabled")
    public boolean isEnabled;
    
    /**
     * First time to use.
     */
    @Key("FirstUse")
    public boolean firstUse;

    /**
     * ToString method
     */
	@Override
	public String toString() {
		return "PinStatus [Type=" + type + ", Enabled=" + isEnabled + ", FirstUse=" + firstUse + "]";
	}

	/**
	 * Converts the raw JSON int to a PinType on every call.
	 */
	public PinType type() {
		return PinType.fromInt(type);
	}
}
