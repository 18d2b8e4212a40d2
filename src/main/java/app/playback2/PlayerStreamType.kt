package app.playback2

/**
 * Streaming format of a playable source; only DASH is played.
 */
enum class PlayerStreamType {
    DASH,
    UNKNOWN;

    fun validate(): Boolean = this != UNKNOWN
}
