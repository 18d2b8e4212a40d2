package app.player.viewmodel

internal class PlayerAreaClickPlayPause(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        // Each invoke makes exactly one toggleFullscreen call on the VoD player delegate.
        viewModel.getVodPlayerDelegate().toggleFullscreen()
    }
}
