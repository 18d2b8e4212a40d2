/*
 * Maps integer quality codes to constants; codes rise as quality drops, FULLHD at 1 to LD at 4,
 * and fromInt returns UNKNOWN for unmatched codes.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### QualityType
 */
public enum QualityType {

	UNKNOWN(0), FULLHD(1), HD(2), SD(3), LD(4);

	public final int value;

	private QualityType(int value) {
		this.value = value;
	}

	public static QualityType fromInt(int value) {
		for (QualityType format : QualityType.values()) {
			if (format.value() == value) {
				return format;
			}
		}

		return QualityType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
