package playback

/**
 * Where the current content plays: on this device (LOCAL) or on a send-to-TV / cast device (REMOTE).
 */
enum class PlaybackSource {
    LOCAL,
    REMOTE,
}
