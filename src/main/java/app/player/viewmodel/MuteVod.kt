package app.player.viewmodel

/**
 * Ends playback on the VoD player delegate only. The live player delegate is not touched here.
 */
internal class MuteVod(private val vm: PlayerViewModel) {

    suspend operator fun invoke(){
        vm.vodPlayer.endPlayback()
    }

}
