/*
 * A player-area click closes the overlay through the live player delegate.
 */
package app.player.viewmodel

internal class PlayerAreaClickSeekLive(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.getLivePlayerDelegate().closeOverlay()
    }
}
