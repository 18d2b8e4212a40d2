package app.playback

import app.playback3.PlaybackSettings
import kotlin.math.min

/**
 * Tolerance used by playback time validation.
 */
object TimeBounds {
    /**
     * Read once at initialisation. For example, skip 10 and buffer 30 give a maxTimestamp of 9.
     */
    private val minBound: Long = min(PlaybackSettings.getSkipInterval(), PlaybackSettings.getBufferSeconds()).toLong()

    /**
     * Maximum allowed difference between a timestamp and the current server
     * time, computed once from the playback settings.
     */
    val maxTimestamp: Long = minBound - 1
}
