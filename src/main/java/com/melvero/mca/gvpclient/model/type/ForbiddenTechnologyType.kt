/*
 * Enumerates which network technologies are forbidden, keyed by integer codes; fromInt maps any
 * unmatched code to UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type

enum class ForbiddenTechnologyType(val value: Int) {
    UNKNOWN(0),

    WIFI(1),
    MN(2),
    MN_AND_WIFI(3);

    companion object {
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
