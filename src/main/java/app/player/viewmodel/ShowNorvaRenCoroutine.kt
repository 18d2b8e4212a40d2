/*
 * Calls showNorvaRen with true; the extension does nothing else.
 */
package app.player.viewmodel

internal suspend fun PlayerViewModel.showNorvaRenCoroutine() {
    showNorvaRen(true)
}
