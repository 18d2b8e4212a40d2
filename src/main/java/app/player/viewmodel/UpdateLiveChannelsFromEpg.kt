/*
 * Each invoke tells the live player delegate that the player has stopped, and does nothing else.
 */
package app.player.viewmodel

internal class UpdateLiveChannelsFromEpg(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.getLivePlayerDelegate().onPlayerStopped()
    }
}
