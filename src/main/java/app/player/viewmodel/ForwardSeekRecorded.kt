package app.player.viewmodel

internal class ForwardSeekRecorded(
    private val viewModel: PlayerViewModel,
    private val seconds: Int
) {
    suspend operator fun invoke() {
        // Same relative seek as ForwardSeekLive, but sent to the VoD player delegate.
        viewModel.getVodPlayerDelegate().seekRelative(seconds)
    }
}
