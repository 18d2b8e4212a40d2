/*
 * Passes the stored position to the live player delegate's seekToProgress, unchanged and with no
 * range check.
 */
package app.player.viewmodel

internal class SeekNewPositionLive(
    private val viewModel: PlayerViewModel,
    private val position : Int
) {

    suspend operator fun invoke(){
        viewModel.livePlayerDelegate.seekToProgress(position)
    }
}
