package app.player.viewmodel

internal class PlayerAreaClickSeekRecorded(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        // Closes the overlay through the live audio player, not the delegate.
        viewModel.getLiveAudioPlayer().closeOverlay()
    }
}
