package app.playback

import app.playback2.DrmSystem
import app.playback2.PlayerStreamType
import com.melvero.mca.gvpclient.model.type.DrmType
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.gvpclient.model.type.StreamingType

fun DrmType.toPlayerDrmType(): DrmSystem =
    when (this) {
        // Every DRM type except the two Widevine types maps to UNKNOWN.
        DrmType.WIDEVINE, DrmType.DASH_WIDEVINE -> DrmSystem.WIDEVINE
        else -> DrmSystem.UNKNOWN // supports only Widevine
    }

fun StreamType.toPlayerStreamType(): PlayerStreamType =
    when (this) {
        // Both DASH codec variants map to DASH, and any other stream type maps to UNKNOWN.
        StreamType.DASHAVC, StreamType.DASHEVC -> PlayerStreamType.DASH
        else -> PlayerStreamType.UNKNOWN // only Dash supported
    }

fun StreamingType.toPlayerStreamType(): PlayerStreamType =
    when (this) {
        // A video's streaming type: both DASH codec variants map to DASH, the rest to UNKNOWN.
        StreamingType.DASHAVC, StreamingType.DASHHEVC -> PlayerStreamType.DASH
        else -> PlayerStreamType.UNKNOWN
    }
