/*
 * Converts Quadezo live stream records into LiveStream objects, dropping null entries and those
 * whose first auto attribute is true. The pid is cut at its first underscore before parsing, and
 * the quality, DRM and streaming type strings are mapped to the app's enums.
 */
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.app.LiveStream
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType
import app.util.parsePid

/**
 * Skipped streams leave no gap, so the result can be shorter than the input.
 */
fun List<QuadezoLiveStream>.toLiveStream(): List<LiveStream> {
    val streams = mutableListOf<LiveStream>()
    for (livestream in this) {
        livestream.toLiveStream()?.let { streams.add(it) }
    }
    return streams
}

fun QuadezoLiveStream?.toLiveStream(): LiveStream? {
    if (this == null || this.attributes?.auto?.firstOrNull() == true)
        return null

    val stream = LiveStream()
    // For a pid "123_HD" only "123" is parsed; a pid without an underscore, or a null pid, is
    // parsed whole.
    val indexUnderline = if (pid != null) pid!!.indexOf("_") else -1
    if (indexUnderline != -1) {
        val trimmedPid = pid?.substring(0, indexUnderline)
        stream.id = parsePid(trimmedPid)
    } else {
        stream.id = parsePid(pid)
    }

    stream.url = publicUrl
    // Quality and DRM pass through the Quadezo enum's intValue into the app enum's fromInt.
    stream.qualityType = QualityType.fromInt(QuadezoQualityType.fromString(qualityStr).intValue)
    // The built QuadezoStreamingType carries the catalogue's bit flags (DashWidevine 64), not StreamType values.
    stream.streamingType = when (QuadezoStreamingType.fromString(streamingType)) {
        // Only the two Widevine DASH types are recognised; any other value becomes UNKNOWN.
        QuadezoStreamingType.DashWidevine -> StreamType.DASHAVC
        QuadezoStreamingType.DashWidevineHevc -> StreamType.DASHEVC
        else -> StreamType.UNKNOWN
    }
    stream.drmType = DrmType.fromInt(QuadezoDrmType.fromString(drmType).intValue)

    return stream
}
