package app.playback2

import app.media.CustomDataSource

/**
 * Every field has a default, so VideoSource() is valid; presentationDelay defaults to -1.
 */
data class VideoSource(
    val drmData : CustomDataSource? = null,
    val streamingType : PlayerStreamType? = null,
    val quality : VideoQuality? = null,
    val presentationDelay: Int = -1,
    val transparentProvider: StreamProvider? = StreamProvider.UNKNOWN
    ) {

    companion object {

    }
}
