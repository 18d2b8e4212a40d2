package com.melvero.mca.gvpclient.model.type

/**
 * The kind of id that a catalogue item carries from outside the catalogue: a live content or a last-7-days one.
 */
enum class ExternalIdType(val value: Int) {
    UNKNOWN(0),
    LIVE(1),
    L7D(2);

    companion object {
        /** Unknown values give UNKNOWN. */
        @JvmStatic
        fun fromInt(value: Int?): ExternalIdType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
