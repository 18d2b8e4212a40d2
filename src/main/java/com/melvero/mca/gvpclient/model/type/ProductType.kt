/*
 * Integer codes for product types; fromInt matches exactly and returns UNKNOWN for null or
 * unmatched codes.
 */
package com.melvero.mca.gvpclient.model.type

import kotlin.jvm.JvmStatic

enum class ProductType(val value: Int) {
    UNKNOWN(0),
    CREDIT(1),
    MOVIE(2),
    BUNDLE(3),
    SUBSCRIPTION(4),
    PLAYLIST(5),
    SEASON(6),
    SERIE(7),
    PAYPERVIEW(8),
    LIVECHANNEL(9),
    LIVEPROGRAM(10),
    RECORDING(11),
    LIVE_SERIES(12),
    /**
     * 4096 stands apart from the run 0 to 12, so 13 decodes to UNKNOWN.
     */
    VODCHANNEL(4096);
    companion object {
        @JvmStatic
        fun fromInt(value: Int?): ProductType = ProductType.values().firstOrNull { it.value == value } ?: ProductType.UNKNOWN
    }
}
