package app.player.viewmodel

internal class SeekNewPositionVod(
    private val viewModel: PlayerViewModel,
    private val position: Int
) {

    suspend operator fun invoke(){
        // The position goes to the VoD player delegate unchanged, with no range check here.
        viewModel.vodPlayer.seekToProgress(position)
    }

}
