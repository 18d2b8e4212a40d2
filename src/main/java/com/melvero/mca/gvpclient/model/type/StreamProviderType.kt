/*
 * Integer codes for stream providers; fromInt falls back to CDN, not an UNKNOWN constant.
 */
package com.melvero.mca.gvpclient.model.type

enum class StreamProviderType(val value: Int) {
    CDN(0),
    FABRIX(1);
    companion object {
        fun fromInt(value: Int?): StreamProviderType = StreamProviderType.values().firstOrNull { it.value == value } ?: StreamProviderType.CDN
    }
}
