package app.player.viewmodel

/**
 * Ends playback on the VoD player delegate only. The live player delegate is not touched here.
 */
internal class MuteStep2(private val vm: PlayerViewModel) {

    suspend operator fun invoke(){
        vm.vodPlayer.endPlayback()
    }

}
