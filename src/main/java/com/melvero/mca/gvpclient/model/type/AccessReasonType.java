/*
 * Maps integer access-reason codes to constants and back. fromInt checks every constant for an
 * equal code and returns UNKNOWN (0) when none matches, so -2 gives PENDING and 9 gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AccessReasonType {
    PENDING(-2),
    CANT_ACCESS(-1),
    UNKNOWN(0),
    FREE(1),
    RENTAL(2),
    PURCHASE(3),
    TRAILER(4),
    ;

    private final int value;

    AccessReasonType(int value) {
        this.value = value;
    }

    public static AccessReasonType fromInt(int value) {
        for(AccessReasonType type : AccessReasonType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int value(){
        return value;
    }
}
