/*
 * Integer codes for PIN types; fromInt returns UNKNOWN for null or unmatched codes.
 */
package com.melvero.mca.gvpclient.model.type

enum class PinType(val value: Int) {
    UNKNOWN(0),
    PARENTALCONTROL(1),
    PURCHASECONTROL(2);
    companion object {
        fun fromInt(value: Int?): PinType = PinType.values().firstOrNull { it.value == value } ?: PinType.UNKNOWN
    }
}
