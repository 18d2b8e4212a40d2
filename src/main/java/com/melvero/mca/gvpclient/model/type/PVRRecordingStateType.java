package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingStateType {
    NO_STATE(0),
    SCHEDULED(1),
    ON_GOING(2),
    FINISHED(3),
    CANCELLED(4),
    NOTIFIED(5),
    TEMPORARY_ON(6)
    ;

    private final int value;

    PVRRecordingStateType(int value) {
        this.value = value;
    }

    /**
     * Codes outside 0 to 6 fall back to NO_STATE (0). NOTIFIED is just code 5, matched like any other.
     */
    public static PVRRecordingStateType fromInt(int value) {
        for (PVRRecordingStateType type : PVRRecordingStateType.values()) {
            if (type.value() == value) {
                return type;
            }
        }

        return NO_STATE;
    }

    public int value() {
        return value;
    }
}
