package com.lordalin.video.stv.playback

import android.media.MediaCodec
import android.media.MediaDrm
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.DrmSession
import com.lordalin.video.stv.analytics.AnalyticsAction
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.analytics.CrashLogger
import com.lordalin.video.stv.helper.Logger

/**
 * Routes a player [Throwable] to analytics: extracts a descriptive component, code and metadata,
 * forwards the error to the player's tracker (when one is configured), and also reports it to
 * [AnalyticsTracker] and [CrashLogger]. Null throwables are ignored.
 */
fun VideoPlayer.sendExceptionToAnalytics(throwable: Throwable?) {
    if (throwable != null) {
        // Errors the mapper returns null for are not logged or reported anywhere.
        val errorData = PlaybackErrorMapper.describeError(throwable)
        if (errorData != null) {
            val (component, code, metadata) = errorData

            Logger.debug(
                "VideoPlayerErrorExtensions",
                "[onPlayerErrorException] code=$code message=$component metadata=[$metadata]"
            )
            // Without a bitrate tracker this report is skipped, but AnalyticsTracker and
            // CrashLogger still receive the error.
            bitrateTracker?.reportEvent(component, code, metadata)
            AnalyticsTracker.sendEvent(
                AnalyticsAction.PLAYER_ERROR, code,
                name = component, metadata = metadata
            )
            CrashLogger.log("PLAYER_ERROR code=$code message=$component metadata=$metadata")
        }
    }
}

/**
 * Maps a player error to the app's own exception according to its cause.
 *
 * DRM session and media DRM state failures become a [DRMErrorException], crypto failures an
 * [HDCPErrorException]; heartbeat, DRM and empty video exceptions are returned as they are.
 * Any other error is returned unchanged.
 */
fun processPlayerError(exception: ExoPlaybackException): Exception {
    // This defaults to the original exception, so a missing or unmatched cause returns it
    // unchanged.
    var newException = exception as Exception

    val exceptionCause = exception.cause

    Logger.debug("VideoPlayerErrorExtensions", "[processPlayerError]. exceptionCause: $exceptionCause")

    // Only the direct cause is checked; a match deeper in the cause chain is not found.
    exceptionCause?.let { cause ->
        when (cause) {

            is DrmSession.DrmSessionException, is MediaDrm.MediaDrmStateException -> {
                // Both DRM failure types become one DRMErrorException, and the original cause is
                // not passed on.
                newException = DRMErrorException()
            }

            is HeartbeatException -> {
                // Returning the cause itself lets categorize match the app exception instead of
                // the ExoPlaybackException.
                newException = cause
            }

            is DRMErrorException -> {
                newException = cause
            }

            is EmptyVideoErrorException -> {
                newException = cause
            }

            is MediaCodec.CryptoException -> {
                // The crypto failure is kept as the cause of the HDCP exception.
                newException = HDCPErrorException(cause)
            }
        }
    }

    return newException
}
