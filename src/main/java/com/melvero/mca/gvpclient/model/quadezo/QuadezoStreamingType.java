/*
 * Names the streaming formats QuadeZo reports, each with a text value for lookup and an int code;
 * apart from NONE at 0, every code is a distinct power of two.
 */
package com.melvero.mca.gvpclient.model.quadezo;

public enum QuadezoStreamingType {
	
	NONE("None", 0),
	SS("SS", 1),
	WVAS("WVAS", 2),
	WVCBS("WVCBS", 4),
	HLS("HLS", 8),
	DTP("DTP", 16),
	DashWidevine("DashWidevine", 64),
	DashWidevineHevc("DashWidevineHevc", 128);
	
	private final String value;
	private final int valueInt;
	
	QuadezoStreamingType(String value, int valueInt) {
		this.value = value;
		this.valueInt = valueInt;
	}
	
	
	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive match; null or unknown text gives NONE.
	 */
	public static QuadezoStreamingType fromString(String text) {
		try {
			for(QuadezoStreamingType type: QuadezoStreamingType.values()) {
				if(type.value().equals(text)) {
					return type;
				}
			}
			return QuadezoStreamingType.values()[0];
		} catch(Exception e) {
			return QuadezoStreamingType.values()[0];
		}
	}

    public int getIntValue() {
        return valueInt;
    }
}
