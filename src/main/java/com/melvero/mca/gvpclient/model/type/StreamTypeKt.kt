package com.melvero.mca.gvpclient.model.type

/**
 * UNKNOWN is the only type that is not DASH.
 */
fun StreamType.isDash():Boolean = this== StreamType.DASHEVC || this == StreamType.DASHAVC

/**
 * The same stream under StreamingType's codes, which number DASH differently.
 */
fun StreamType.toStreamingType(): StreamingType = when (this) {
    StreamType.DASHAVC -> StreamingType.DASHAVC
    StreamType.DASHEVC -> StreamingType.DASHHEVC
    StreamType.HLS -> StreamingType.HLS
    StreamType.SS -> StreamingType.SS
    else -> StreamingType.UNKNOWN
}
