/*
 * Keeps one millisecond reading of the monotonic System.nanoTime clock, starting at 0.
 */
package app.playback

object PlaybackClock {
    private var lastTimestampMillis: Long = 0L
    fun refreshTimestamp() {
        lastTimestampMillis = (System.nanoTime() / 1_000_000)
    }

    fun getLastTimestampMillis(): Long = lastTimestampMillis

}
