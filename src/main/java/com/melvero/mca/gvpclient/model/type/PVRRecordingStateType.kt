/*
 * Pairs each recording state with an integer code and turns codes back into constants, with
 * NO_STATE as the fallback for null or unmatched input.
 */
package com.melvero.mca.gvpclient.model.type

enum class PVRRecordingStateType(val value: Int) {
    NO_STATE(0),
    SCHEDULED(1),
    ON_GOING(2),
    FINISHED(3),
    CANCELLED(4),
    NOTIFIED(5),
    TEMPORARY_ON(6);
    companion object {
        /**
         * Exact match on value; for example 7 or -1 gives NO_STATE.
         */
        @JvmStatic
        fun fromInt(value: Int?): PVRRecordingStateType = PVRRecordingStateType.values().firstOrNull { it.value == value } ?: PVRRecordingStateType.NO_STATE
    }
}
