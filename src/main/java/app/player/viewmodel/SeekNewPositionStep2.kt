package app.player.viewmodel

internal class SeekNewPositionStep2(
    private val viewModel: PlayerViewModel,
    private val position: Int
) {

    suspend operator fun invoke(){
        // The position goes to the audio player unchanged, with no range check here.
        viewModel.liveAudioPlayer.seekToProgress(position)
    }

}
