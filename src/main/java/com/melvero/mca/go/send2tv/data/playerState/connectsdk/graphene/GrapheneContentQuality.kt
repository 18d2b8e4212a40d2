/*
 * Maps a content quality string from the device to its enum constant.
 */
package com.melvero.mca.go.send2tv.data.playerState.connectsdk.graphene

enum class GrapheneContentQuality(val value: String) {
    UNKNOWN(""),
    SD("SD"),
    HD("HD"),
    FOURK("4K");

    companion object {
        /**
         * Exact, case-sensitive match, so "4K" gives FOURK while "4k" falls back to UNKNOWN.
         */
        fun getByValue(value: String): GrapheneContentQuality {
            for (quality in values()) {
                if (value == quality.value) {
                    return quality
                }
            }
            return UNKNOWN
        }
    }
}
