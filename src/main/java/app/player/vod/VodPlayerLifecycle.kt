/*
 * Adds a suspending readiness wait and a release call to the extended controls.
 */
package app.player.vod

import player.control.ExtendedPlayerControls

interface VodPlayerLifecycle : ExtendedPlayerControls {
    suspend fun awaitReady()
    fun release()
}
