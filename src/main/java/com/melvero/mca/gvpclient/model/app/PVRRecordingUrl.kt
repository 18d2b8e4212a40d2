/*
 * Pairs a nullable url string with its stream type as a value object compared on both fields.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.StreamType

data class PVRRecordingUrl(val url: String?, val streamType: StreamType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PVRRecordingUrl) return false

        if (url != other.url) return false
        if (streamType != other.streamType) return false

        return true
    }

    /**
     * A null url contributes 0, so two null-url instances with the same stream type hash alike.
     */
    override fun hashCode(): Int {
        var result = url?.hashCode() ?: 0
        result = 31 * result + streamType.hashCode()
        return result
    }
}
