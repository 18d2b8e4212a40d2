/*
 * Implements ExoPlayer's LoadErrorHandlingPolicy with fixed answers. Each query logs all of its
 * arguments through Logger before it returns, so load failures can be traced without changing how
 * they are handled.
 */
package com.lordalin.video.stv.playback

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.lordalin.video.stv.helper.Logger
import java.io.IOException

class LoggingLoadErrorPolicy : LoadErrorHandlingPolicy {

    private val tag: String = "LoadErrorHandlingPolicy"

    override fun getBlacklistDurationMsFor(dataType: Int, loadDurationMs: Long, exception: IOException, errorCount: Int): Long {
        Logger.info("MediaSourceUtils.$tag", "[getBlacklistDurationMsFor]"
                + " dataType = [" + dataType
                + "], loadDurationMs = [" + loadDurationMs
                + "], exception = [" + exception
                + "], errorCount = [" + errorCount + "]")

        // C.TIME_UNSET tells ExoPlayer not to exclude the failing track or source, whatever the
        // exception or error count.
        return C.TIME_UNSET
    }

    override fun getMinimumLoadableRetryCount(dataType: Int): Int {
        Logger.info("MediaSourceUtils.$tag", "[getMinimumLoadableRetryCount]"
                + " dataType = [" + dataType + "]")

        // ExoPlayer allows at least this many retries before a load fails, and the same value of 1
        // applies to every data type.
        return 1
    }

    override fun getRetryDelayMsFor(dataType: Int, loadDurationMs: Long, exception: IOException, errorCount: Int): Long {
        Logger.info("MediaSourceUtils.$tag", "[getRetryDelayMsFor]"
                + " dataType = [" + dataType
                + "], loadDurationMs = [" + loadDurationMs
                + "], exception = [" + exception
                + "], errorCount = [" + errorCount + "]")

        // Each retry waits a fixed 1000 ms, no matter how many errors came before or which
        // exception occurred.
        return 1000
    }
}
