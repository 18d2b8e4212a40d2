package app.player.viewmodel

/**
 * Ends playback on the live player delegate only. The VoD player delegate is not touched here.
 */
internal class MuteLive(private val vm: PlayerViewModel) {

    suspend operator fun invoke(){
        vm.livePlayerDelegate.endPlayback()
    }

}
