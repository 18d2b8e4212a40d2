/*
 * Integer codes for stream quality, FULLHD 1 down to LD 4, with UNKNOWN as fromInt's fallback.
 */
package com.melvero.mca.gvpclient.model.type

enum class QualityType(val value: Int) {
    UNKNOWN(0),
    FULLHD(1),
    HD(2),
    SD(3),
    LD(4);
    companion object {
        fun fromInt(value: Int?): QualityType = QualityType.values().firstOrNull { it.value == value } ?: QualityType.UNKNOWN
    }
}
