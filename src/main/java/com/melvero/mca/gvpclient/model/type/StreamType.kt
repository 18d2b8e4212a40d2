/*
 * Stream-type codes skip 1 and 2, which fromInt, like null, maps to UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type

enum class StreamType(val value: Int) {
    UNKNOWN(0),
    DASHEVC(3),
    DASHAVC(4);
    companion object {
        fun fromInt(value: Int?): StreamType = StreamType.values().firstOrNull { it.value == value } ?: StreamType.UNKNOWN
    }
}
