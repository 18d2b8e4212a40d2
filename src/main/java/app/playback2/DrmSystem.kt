package app.playback2

/**
 * DRM scheme of a playable source; only Widevine is played, PlayReady is kept for the agent's setup.
 */
enum class DrmSystem {
    WIDEVINE,
    PLAYREADY,
    UNKNOWN;

    fun validate(): Boolean = this != UNKNOWN
}
