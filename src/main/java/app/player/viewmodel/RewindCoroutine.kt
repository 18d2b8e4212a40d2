/*
 * Seeks livePlayerDelegate, not vodPlayer, to the given position through seekToSeconds.
 */
package app.player.viewmodel

internal suspend fun PlayerViewModel.rewindCoroutine(position: Int) {
    livePlayerDelegate.seekToSeconds(position)
}
