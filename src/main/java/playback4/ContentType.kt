package playback4

/**
 * Which content the playback analytics session follows (PlaybackSession.setMode).
 */
enum class ContentType {
    DISABLED,
    ONLY_LIVE,
    ONLY_VOD,
    VOD_AND_LIVE
}
