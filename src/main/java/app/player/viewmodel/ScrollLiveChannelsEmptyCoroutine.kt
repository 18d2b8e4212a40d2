package app.player.viewmodel

/**
 * No receiver is needed because the empty-channels case does nothing.
 */
internal suspend fun scrollLiveChannelsEmptyCoroutine() {
    //Do nothing
}
