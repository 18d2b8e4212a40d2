/*
 * Maps integer provider codes to constants; the codes are 0, 1 and 3 with no constant at 2, so
 * fromInt(2) returns UNKNOWN just like any other unmatched code.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### TransparentProviderType
 */
public enum TransparentProviderType {

	UNKNOWN(0), HBO(1), FOX(3);

	private final int type;

	private TransparentProviderType(int type) {
		this.type = type;
	}

	public static TransparentProviderType fromInt(int value) {
		for (TransparentProviderType type : TransparentProviderType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return TransparentProviderType.UNKNOWN;
	}

	public int value() {
		return type;
	}

}
