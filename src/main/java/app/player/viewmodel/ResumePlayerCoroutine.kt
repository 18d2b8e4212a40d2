/*
 * Suspending PlayerViewModel extension that only delegates to preparePlayer.
 */
package app.player.viewmodel

internal suspend fun PlayerViewModel.resumePlayerCoroutine() {
    preparePlayer()
}
