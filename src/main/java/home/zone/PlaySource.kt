package home.zone

/**
 * Indicates how the user has initiated the content reproduction
 */
enum class PlaySource {
    /**
     * Marks how playback started, and OTHERS covers any path not listed.
     */
    AUTOPLAY,

    AUTOPLAY_FROM_NAVIGATION,

    DETAIL_PLAY,

    BINGE_WATCHING,

    ZAPPING_IN_PLAYER,

    AWAKE,

    DIRECT_PLAY,

    EPG_PLAY,

    /**
     * Any other avenue
     */
    OTHERS,
}
