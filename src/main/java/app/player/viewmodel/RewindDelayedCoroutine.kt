package app.player.viewmodel

/**
 * Seeks vodPlayer, unlike rewindCoroutine; position is also in seconds.
 */
internal suspend fun PlayerViewModel.rewindDelayedCoroutine(position: Int) {
    vodPlayer.seekToSeconds(position)
}
