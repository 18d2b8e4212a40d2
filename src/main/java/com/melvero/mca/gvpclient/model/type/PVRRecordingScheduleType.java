/*
 * Maps recording schedule codes to UNKNOWN (0), SINGLE (1) or SERIE (2). fromInt checks the
 * constants in order and returns UNKNOWN for any other code, such as 3.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingScheduleType {
    UNKNOWN(0),
    SINGLE(1),
    SERIE(2);

    private final int value;

    PVRRecordingScheduleType(int value) {
        this.value = value;
    }

    public static PVRRecordingScheduleType fromInt(int value) {
        for (PVRRecordingScheduleType type : PVRRecordingScheduleType.values()) {
            if (type.value() == value) {
                return type;
            }
        }

        return UNKNOWN;
    }

    public int value() {
        return value;
    }
}
