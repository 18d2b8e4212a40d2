package app.player3

/**
 * How the player's seek bar reads its progress: SECONDS as elapsed seconds of the item, TIMESTAMP
 * as an absolute time between a start and an end (live streams).
 */
enum class TimeDisplayMode {
    SECONDS,
    TIMESTAMP,
}
