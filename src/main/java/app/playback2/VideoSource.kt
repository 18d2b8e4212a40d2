/*
 * Every property has a default, so VideoSource() is valid: drm data, stream type and quality are
 * null, presentationDelay is -1 and transparentProvider is UNKNOWN.
 */
package app.playback2

import app.media.CustomDataSource

data class VideoSource(
    @JvmField val drmData : CustomDataSource? = null,
    @JvmField val streamingType : PlayerStreamType? = null,
    val quality : VideoQuality? = null,
    @JvmField val presentationDelay: Int = -1,
    @JvmField val transparentProvider: StreamProvider? = StreamProvider.UNKNOWN
    ) {

    companion object {

    }
}
