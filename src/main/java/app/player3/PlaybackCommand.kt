package app.player3

/**
 * The command a player control button stands for; the playback control views keep it in the
 * button's tag and act on it when the button is clicked.
 */
enum class PlaybackCommand {
    PLAY,
    PAUSE,
    STOP,
    REWIND,
    FORWARD,
    RESTART,
    LIVE,
}
