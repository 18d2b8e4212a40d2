/*
 * Maps a content mode string from the device to its enum constant.
 */
package com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene

enum class GrapheneContentMode(val value: String) {
    UNKNOWN(""),
    NONE("NONE"),
    LIVE("LIVE"),
    VOD("VOD"),
    REC("REC"),
    APP("APP"),
    ATV("ATV");

    companion object {
        /**
         * Exact, case-sensitive scan; input that matches nothing, such as "live", falls back to
         * UNKNOWN.
         */
        fun getByValue(value: String): GrapheneContentMode {
            for (mode in values()) {
                if (value == mode.value) {
                    return mode
                }
            }
            return UNKNOWN
        }
    }
}
