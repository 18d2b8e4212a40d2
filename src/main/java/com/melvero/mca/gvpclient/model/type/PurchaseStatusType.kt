/*
 * Gives each purchase status both a string name and an integer code, so a status can be decoded
 * from either form; both lookups fall back to UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type

import app.util.StringCodecs

/**
 * intValue numbers the constants 0 to 20 in declaration order, and value holds the string form
 * that fromString compares against.
 */
enum class PurchaseStatusType(val value: String, val intValue: Int) {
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

    companion object {
        fun fromInt(value: Int?): PurchaseStatusType =
                PurchaseStatusType.values().firstOrNull { it.intValue == value } ?: UNKNOWN
        /**
         * Tests each constant's string with StringCodecs.matchesIgnoreCase in declaration order;
         * the first constant it accepts wins, and none accepted gives UNKNOWN.
         */
        fun fromString(value: String?): PurchaseStatusType = PurchaseStatusType.values().firstOrNull { StringCodecs.matchesIgnoreCase(value, it.value) } ?: UNKNOWN
    }
}
