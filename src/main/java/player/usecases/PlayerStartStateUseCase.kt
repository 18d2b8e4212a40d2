/*
 * Contract for deciding the player's start state from a session and controller availability.
 */
package player.usecases

import app.player.state.PlayerSession

internal interface PlayerStartStateUseCase {
  suspend fun getStartState(
      playerSession: PlayerSession,
      isPlayerControllerAvailable: Boolean
  ): PlayerState
}
