package com.melvero.mca.gvpclient.model.type

import kotlin.jvm.JvmStatic

/**
 * Values combine as bits: VOD 1, LIVE 2, L7D 4. For example, VOD_LIVE_L7D is 1+2+4 = 7.
 */
enum class ChannelType (val value: Int) {
    NONE(0),
    VOD(1),       // If content is only VOD.
    LIVE(2),      // If contains Live content.
    VOD_LIVE(3),  // If contains both sources.
    L7D(4),       // If contains L7D content.
    VOD_L7D(5),   // If contains VOD and L7D content.
    LIVE_L7D(6),  // If contains Live or L7D
    VOD_LIVE_L7D(7); // If contains Live or L7D or VOD

    companion object {
        /**
         * Null or unknown values fall back to VOD_LIVE, not NONE.
         */
        @JvmStatic
        fun fromInt(value: Int?): ChannelType {
            for (e in ChannelType.values()) {
                if (value != null && e.value == value) {
                    return e
                }
            }
            return VOD_LIVE
        }
    }
}
