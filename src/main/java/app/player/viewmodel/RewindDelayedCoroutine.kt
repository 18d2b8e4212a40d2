package app.player.viewmodel

/**
 * Seeks liveAudioPlayer, unlike rewindCoroutine; position is also in seconds.
 */
internal suspend fun PlayerViewModel.rewindDelayedCoroutine(position: Int) {
    liveAudioPlayer.seekToSeconds(position)
}
