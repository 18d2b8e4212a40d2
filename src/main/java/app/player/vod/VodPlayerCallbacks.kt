/*
 * Adds disposal, reset and suspending control-visibility updates to the full player actions.
 */
package app.player.vod

import player.control.FullPlayerActions

interface VodPlayerCallbacks : FullPlayerActions {
    fun dispose()
    suspend fun reset()
    suspend fun updateControls(showControls: Boolean)
}
