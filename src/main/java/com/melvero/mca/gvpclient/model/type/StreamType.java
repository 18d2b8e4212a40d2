/*
 * Maps consecutive integer stream codes 0 to 4 to constants; fromInt returns the exact match or
 * UNKNOWN, so a value like 8 reads as UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### StreamType
 */
public enum StreamType {

	UNKNOWN(0), 
	SS(1), 
	HLS(2), 
	DASHEVC(3), 
	DASHAVC(4);

	public final int value;

	private StreamType(int type) {
		this.value = type;
	}

	public static StreamType fromInt(int value) {
		for (StreamType type : StreamType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return StreamType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
