package app.player.viewmodel

/**
 * Resumes the live player delegate's controller. The VoD player delegate is left as it is.
 */
internal class SeekToEndLive(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke(){
        viewModel.livePlayerDelegate.resumePlayerController()
    }
}
