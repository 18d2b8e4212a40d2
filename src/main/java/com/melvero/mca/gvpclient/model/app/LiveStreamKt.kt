/*
 * Builds a '#'-joined key from a stream's identifying fields and filters stream lists down to
 * DASHAVC streams protected by DASH_WIDEVINE.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.StreamType

fun LiveStream.createSecret(): String {
    return createSecret(id, channelId, qualityType, streamingType, drmType, epgVersion)
}

/**
 * A null list yields an empty list, and input order is kept. Streams with plain WIDEVINE are left
 * out.
 */
fun List<LiveStream>?.getStreamsOfPreferredTechnology(): List<LiveStream> {
    val liveStreams = arrayListOf<LiveStream>()
    this?.forEach {
        if (it.getStreamType() == StreamType.DASHAVC && it.getDrm() == DrmType.DASH_WIDEVINE) {
            liveStreams.add(it)
        }
    }
    return liveStreams
}

/**
 * With id 5, channelId 7 and epgVersion 3, the result is "5#7#q#t#d#3", where q, t and d are the
 * enums' values. The url and provider are not part of it.
 */
fun createSecret(id: Long, channelId: Long, quality: QualityType, type: StreamType, drmType: DrmType, epgVersion: Long) : String {
    return id.toString() + "#" + channelId + "#" + quality.value() + "#" + type.value + "#" + drmType.value + "#" +epgVersion
}
