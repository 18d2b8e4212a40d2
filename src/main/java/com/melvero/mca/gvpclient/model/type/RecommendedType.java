/*
 * Converts integer recommendation-kind codes 0 to 4 to constants by scanning all values in
 * fromInt, returning UNKNOWN when no constant carries the given code.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### RecommendedType
 * 
 */
public enum RecommendedType {

	UNKNOWN(0),
	MOSTVIEW(1),
	BESTRATED(2),
	PERSONAL(3),
	EDITORIAL(4);

	private final int value;

	private RecommendedType(int value) {
		this.value = value;
	}

	public static RecommendedType fromInt(int value) {
		for (RecommendedType type : RecommendedType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return RecommendedType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
