/*
 * Pairs each subscription purchase kind with a text name and an integer code from 0 to 3, and
 * converts from either form by scanning all constants. Unmatched input, including a null string,
 * falls back to values()[0], the first declared constant UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### SubscriptionPurchaseType
 * 
 */
public enum SubscriptionPurchaseType {

	UNKNOWN("Unknown", 0),
	APIONLY("ApiOnly", 1),
	PROVISIONINGONLY("ProvisioningOnly", 2),
	BOTH("Both", 3);

	private final String value;
	private final int valueInt;

	private SubscriptionPurchaseType(String value, int valueInt) {
		this.value = value;
		this.valueInt = valueInt;
	}

	public static SubscriptionPurchaseType fromInt(int value) {

		try {

			for (SubscriptionPurchaseType type : SubscriptionPurchaseType.values()) {
				if (type.getIntValue() == value) {
					return type;
				}
			}

			return SubscriptionPurchaseType.values()[0];

		} catch (Exception exception) {
			return SubscriptionPurchaseType.values()[0];
		}

	}

	public static SubscriptionPurchaseType fromString(String value) {

		try {

			for (SubscriptionPurchaseType type : SubscriptionPurchaseType.values()) {
				// Matching is exact and case-sensitive, so "ApiOnly" gives APIONLY while "APIONLY"
				// gives UNKNOWN.
				if (type.value().equals(value)) {
					return type;
				}
			}

			return SubscriptionPurchaseType.values()[0];

		} catch (Exception exception) {
			return SubscriptionPurchaseType.values()[0];
		}

	}

	public int getIntValue() {
		return valueInt;
	}

	public String value() {
		return value;
	}

}
