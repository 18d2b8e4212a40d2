/*
 * Suspending callable that saves the last played channel from a player session.
 */
package player.usecases

import app.player.state.PlayerSession

interface SaveLastPlayedChannel {
    suspend operator fun invoke(playerSession: PlayerSession)
}
