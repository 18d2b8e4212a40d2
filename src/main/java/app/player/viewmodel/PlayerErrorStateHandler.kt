/*
 * Routes a player error by the session's current screen mode. Full screen and embedded playlist
 * forward the error as an event through different view model calls, embedded home autoplay
 * releases playback instead, and any other mode ignores it.
 */
package app.player.viewmodel

import app.player.state.PlayerError2
import playback.PlayerScreenMode

internal class PlayerErrorStateHandler(
    private val viewModel: PlayerViewModel,
    private val state: PlayerError2
) {
    suspend operator fun invoke() {
        when (viewModel.getSession().getScreenMode()) {
            PlayerScreenMode.FULL_SCREEN -> viewModel.onPlayerEvent(state)
            PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY -> viewModel.releasePlayback()
            PlayerScreenMode.EMBEDDED_PLAYLIST -> viewModel.onPlayerEventReceived(state)
            else -> Unit
        }
    }
}
