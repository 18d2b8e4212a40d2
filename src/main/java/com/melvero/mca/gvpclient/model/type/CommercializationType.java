package com.melvero.mca.gvpclient.model.type;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationType;

public enum CommercializationType {
	UNKNOWN(0),
	CATCHUP(1),
	TVOD(2),
	SVOD(3),
	FREEVOD(4),
	EXTERNAL_CATCHUP(5),
	NETWORK_CATCHUP(6),
	TRANSPARENT_CATCHUP(7);

	public final int value;

	CommercializationType(int type) {
		this.value = type;
	}

	/**
	 * Unmatched codes map to UNKNOWN.
	 */
	public static CommercializationType fromInt(int value) {
		for(CommercializationType cType : CommercializationType.values()) {
			if(cType.value() == value) {
				return cType;
			}
		}
		return UNKNOWN;
	}

	/**
	 * Returns the numeric code rather than the constant. Quadezo values without a case here yield
	 * UNKNOWN's code, 0. A null argument throws NullPointerException from the switch.
	 */
	public static int fromQuadezoCommercializationType(QuadezoCommercializationType commercializationType) {
		switch (commercializationType) {
			case CATCHUP:
				return CATCHUP.value();
			case EXTERNAL_CATCHUP:
				return EXTERNAL_CATCHUP.value();
			case TVOD:
				return TVOD.value();
			case SVOD:
				return SVOD.value();
			case FREEVOD:
				return FREEVOD.value();
			case NETWORK_CATCHUP:
				return NETWORK_CATCHUP.value();
			case TRANSPARENT_CATCHUP:
				return TRANSPARENT_CATCHUP.value();
			default:
				return UNKNOWN.value();
		}
	}

	public int value(){
		return value;
	}
}
