/*
 * Contract for deciding whether a next-episode prompt should appear.
 */
package player.usecases

import app.player.state.PlayerSession

interface BingeWatchingChecker {
    suspend fun shouldShowNextEpisode(playerSession: PlayerSession): Boolean
}
