/*
 * Maps integer recurrence codes to constants; codes are consecutive from 0 to 12, so fromInt
 * returns UNKNOWN for values below 0 or above 12, e.g. 13.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### RecurrenceType
 */
public enum RecurrenceType {

	UNKNOWN(0),
	DAILY(1),
	WEEKLY(2),
	MONTHLY(3),
	QUARTER(4),
	HALF(5),
	YEARLY(6),
    TWODAYS(7),
    THREEDAYS(8),
    FOURDAYS(9),
    FIVEDAYS(10),
    SIXDAYS(11),
    CUSTOM(12);

	public final int value;

	private RecurrenceType(int value) {
		this.value = value;
	}

	public static RecurrenceType fromInt(int value) {
		for (RecurrenceType type : RecurrenceType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return RecurrenceType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
