package com.lordalin.video.stv.playback

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * Categories of player errors.
 */
enum class PlayerErrorCategory {
    /** Heartbeat errors */
    CONCURRENCY,

    /** Empty video and source, renderer or unexpected player errors */
    SOURCE,

    /** DRM errors */
    DRM,
    /**
     * Crypto failures, which processPlayerError maps to HDCPErrorException.
     */
    HDCP,

    /** Unclassified player errors */
    OTHER;
    companion object {
        /**
         * The checks run in order, with the app exceptions matched first.
         */
        fun categorize(exception: Exception): PlayerErrorCategory = when {
            exception is HDCPErrorException -> HDCP
            exception is DRMErrorException -> DRM
            exception is HeartbeatException -> CONCURRENCY
            exception is EmptyVideoErrorException -> SOURCE
            // For example, a TYPE_RENDERER error is SOURCE, while an ExoPlaybackException of any
            // other type falls through to OTHER.
            exception is ExoPlaybackException && exception.type in listOf(
                ExoPlaybackException.TYPE_SOURCE,
                ExoPlaybackException.TYPE_RENDERER,
                ExoPlaybackException.TYPE_UNEXPECTED
            ) -> SOURCE
            else -> OTHER
        }
    }
}
