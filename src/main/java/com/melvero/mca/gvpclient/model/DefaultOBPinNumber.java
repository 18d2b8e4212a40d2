/*
 * Holds a default value for a PIN and exposes its PIN type as the PinType enum instead of the raw
 * number.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;

public class DefaultOBPinNumber {
	@Key("PinTypeId")
	private Integer pinType;
	@Key("DefaultValue")
	public String defaultValue;

	/**
	 * Converts the stored PinTypeId on each call through PinType.fromInt.
	 */
	public PinType getPinType() {
		return PinType.fromInt(pinType);
	}
}
