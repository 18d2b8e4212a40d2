package app.player.viewmodel

/**
 * Resets only the VoD player delegate. The live player delegate is not touched.
 */
internal class CancelCountDownVod(private val viewModel: PlayerViewModel) {

    suspend operator fun invoke(){
        viewModel.vodPlayer.reset()
    }
}
