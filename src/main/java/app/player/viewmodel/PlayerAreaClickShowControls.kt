/*
 * A player-area click asks the VoD player delegate to show its controls.
 */
package app.player.viewmodel

internal class PlayerAreaClickShowControls(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        viewModel.getVodPlayerDelegate().updateControls(showControls = true)
    }
}
