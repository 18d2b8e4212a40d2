/*
 * Maps integer payment-type codes to constants and back; fromInt scans every constant for an exact
 * match and returns UNKNOWN when none has that code, e.g. 7.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### PaymentType
 */
public enum PaymentType {

	UNKNOWN(0),
	PAYPAL(1),
	EWALLET(2),
	BILLING(3),
	WORLDPAY(4),
    WEBPAY(5),
    SIA(6);

	public final int value;

	private PaymentType(int value) {
		this.value = value;
	}

	public static PaymentType fromInt(int value) {
		for (PaymentType type : PaymentType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return PaymentType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
