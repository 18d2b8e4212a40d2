/*
 * Pairs each purchase status with a text name and an integer code, 0 to 20, so a status can be
 * read from either form; both lookups scan all constants and fall back to the first declared
 * constant, UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### PurchaseStatusType
 */
public enum PurchaseStatusType {

	UNKNOWN("Unknown", 0),
	PENDING("Pending", 1),
	FINISHED("Finished", 2),
	ERROR("Error", 3),
	CANCELLED("Cancelled", 4),
	WAITING_PAYMENT("WaitingPayment", 5),
	PENDING_OB_ACTIVATION("PendingOBActivation", 6),
	PENDING_OB_CANCELLATION("PendingOBCancellation", 7),
	CANCELLING("Cancelling", 8),
	ACTIVE("Active", 9),
	TRIAL("Trial", 10),
	PENDING_OB_SYNCHRONIZATION("PendingOBSynchronization", 11),
	PENDING_DEVICE_SYNCHRONIZATION("PendingDeviceSynchronization", 12),
	CHARGED("Charged", 13),
	TO_BE_CANCELLED("ToBeCancelled", 14),
	REFUSED("Refused", 15),
	FAILED("Failed", 16),
	ERROR_IN_CANCELLATION("ErrorInCancellation", 17),
	CANCELED_AT_SIA_PENDING_IN_GVP("CanceledAtSiaPendingInGvp", 18),
	USER_NOT_AUTHORIZED("UserNotAuthorized", 19),
	INVALID_REQUESTED_OPERATION("InvalidRequestedOperation", 20);

	public final String value;
	private final int valueInt;

	private PurchaseStatusType(String value, int valueInt) {
		this.value = value;
		this.valueInt = valueInt;
	}

	public static PurchaseStatusType fromInt(int value) {

		try {

			for (PurchaseStatusType type : PurchaseStatusType.values()) {
				if (type.getIntValue() == value) {
					return type;
				}
			}

			// values()[0] is whichever constant is declared first, so moving UNKNOWN from the top
			// would change the default for every unmatched code.
			return PurchaseStatusType.values()[0];

		} catch (Exception exception) {
			return PurchaseStatusType.values()[0];
		}

	}

	public static PurchaseStatusType fromString(String value) {

		try {

			for (PurchaseStatusType type : PurchaseStatusType.values()) {
				// Comparison is exact and case-sensitive: "Pending" finds PENDING but "pending" or
				// "PENDING" gives UNKNOWN, and a null argument also gives UNKNOWN since
				// equals(null) is false.
				if (type.value().equals(value)) {
					return type;
				}
			}

			return PurchaseStatusType.values()[0];

		} catch (Exception exception) {
			return PurchaseStatusType.values()[0];
		}
	}

	public int getIntValue() {
		return valueInt;
	}

	public String value() {
		return value;
	}

}
