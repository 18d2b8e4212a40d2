package app.player.viewmodel

/**
 * Resets only the live audio player. The live player delegate is not touched.
 */
internal class CancelCountDownStep2(private val viewModel: PlayerViewModel) {

    suspend operator fun invoke(){
        viewModel.liveAudioPlayer.reset()
    }
}
