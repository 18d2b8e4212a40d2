/*
 * Each invoke seeks the live player delegate by the constructor's seconds value, relative to the
 * current position.
 */
package app.player.viewmodel

internal class ForwardSeekLive(
    private val viewModel: PlayerViewModel,
    private val seconds: Int
) {
    suspend operator fun invoke() {
        viewModel.getLivePlayerDelegate().seekRelative(seconds)
    }
}
