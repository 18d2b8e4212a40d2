/*
 * Pairs each user kind with a text name and an integer code from 0 to 5, converting from either
 * form by scanning all constants and falling back to values()[0], the first declared constant
 * UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### UserType
 * 
 */
public enum UserType {

	UNKNOWN("Unknown", 0),
	TELEFONICA("Telefonica", 1),
	NON_TELEFONICA("NonTelefonica", 2),
	BOTH("Both", 3),
	TELEFONICA_IPTV("TelefonicaIPTV", 4),
	ANONYMOUS("Anonymous", 5);

	private final String value;
	private final int valueInt;

	private UserType(String value, int valueInt) {
		this.value = value;
		this.valueInt = valueInt;
	}

	public static UserType fromInt(int value) {

		try {

			for (UserType type : UserType.values()) {
				if (type.getIntValue() == value) {
					return type;
				}
			}

			return UserType.values()[0];

		} catch (Exception exception) {

			return UserType.values()[0];
		}

	}

	public static UserType fromString(String value) {

		try {

			for (UserType type : UserType.values()) {
				// Text must match exactly, case included, so "Anonymous" finds ANONYMOUS but
				// "anonymous" or null gives UNKNOWN.
				if (type.value().equals(value)) {
					return type;
				}
			}

			return UserType.values()[0];

		} catch (Exception exception) {

			return UserType.values()[0];
		}

	}

	public int getIntValue() {
		return valueInt;
	}

	public String value() {
		return value;
	}

}
