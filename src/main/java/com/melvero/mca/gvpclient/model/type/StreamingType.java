/*
 * Assigns each streaming kind a distinct single-bit code from 1 to 128, with UNKNOWN at 0; fromInt
 * matches one exact code, so a combined value such as 72 (HLS plus DASHAVC) gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### StreamingType the streaming type
 */
public enum StreamingType {

	UNKNOWN(0), SS(1), WVAS(2), WVCBS(4), HLS(8), DTP(16), MPEG2TS(32), DASHAVC(64), DASHHEVC(128);

	private final int value;

	private StreamingType(int value) {
		this.value = value;
	}

	public static StreamingType fromInt(int value) {
		for (StreamingType type : StreamingType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return StreamingType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
