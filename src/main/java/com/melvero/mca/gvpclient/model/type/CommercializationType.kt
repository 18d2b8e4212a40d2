package com.melvero.mca.gvpclient.model.type

import kotlin.jvm.JvmStatic

enum class CommercializationType(val value: Int) {
    UNKNOWN(0),
    CATCHUP(1),
    TVOD(2),  // El contenido es TVOD.
    SVOD(3),  // El contenido es SuscriptionVOD.
    FREEVOD(4),  // El contenido es libre.
    EXTERNAL_CATCHUP(5),
    NETWORK_CATCHUP(6), // Contenido network catchup
    TRANSPARENT_CATCHUP(7); // Contenido transparent catchup

    companion object {
        /**
         * Null or unmatched values give UNKNOWN (0). Java can call this as a static method.
         */
        @JvmStatic
        fun fromInt(value: Int?): CommercializationType {
            for (e in CommercializationType.values()) {
                if (value != null && e.value == value) {
                    return e
                }
            }
            return UNKNOWN
        }
    }
}
