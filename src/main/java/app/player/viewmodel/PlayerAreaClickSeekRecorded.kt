package app.player.viewmodel

internal class PlayerAreaClickSeekRecorded(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        // Closes the overlay through the VoD player delegate, not the live player delegate.
        viewModel.getVodPlayerDelegate().closeOverlay()
    }
}
