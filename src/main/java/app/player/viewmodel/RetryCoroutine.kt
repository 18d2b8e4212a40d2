/*
 * Suspending PlayerViewModel extension that only delegates to updateUserDataAndStartPlayer.
 */
package app.player.viewmodel

internal suspend fun PlayerViewModel.retryCoroutine() {
    updateUserDataAndStartPlayer()
}
