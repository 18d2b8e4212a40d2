/*
 * Converts integer subscription codes 0 to 5 to constants with a linear scan in fromInt; codes
 * outside that range, such as 6, give UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### SubscriptionType
 */
public enum SubscriptionType {

	UNKNOWN(0),
	NORMAL(1),
	FREE(2),
	VOD(3),
	ALLPLAYLISTS(4),
	TIMESHIFT(5);

	private final int value;

	private SubscriptionType(int value) {
		this.value = value;
	}

	public static SubscriptionType fromInt(int value) {
		for (SubscriptionType type : SubscriptionType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return SubscriptionType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
