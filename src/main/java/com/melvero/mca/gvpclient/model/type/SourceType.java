/*
 * Converts integer source codes 0 to 4 to constants by scanning all values in fromInt; any code
 * without a match, such as 5, gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### SourceType
 * 
 */
public enum SourceType {

	UNKNOWN(0), POPULAR(1), HIGHRATED(2), PERSONAL(3), EDITORIAL(4);

	private final int type;

	private SourceType(int type) {
		this.type = type;
	}

	public static SourceType fromInt(int value) {
		for (SourceType type : SourceType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return SourceType.UNKNOWN;
	}

	public int value() {
		return type;
	}

}
