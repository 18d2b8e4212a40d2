/*
 * Converts integer PIN-kind codes to constants via a linear scan in fromInt; codes other than 0, 1
 * or 2 yield UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### PinType
 * 
 */
public enum PinType {

	UNKNOWN(0),
	PARENTALCONTROL(1),
	PURCHASECONTROL(2);
	
	public final int value;

	private PinType(int value) {
		this.value = value;
	}

	public static PinType fromInt(int value) {
		for (PinType type : PinType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return PinType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
