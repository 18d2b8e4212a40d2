/*
 * Player states: idle, stopped, an error carrying its PlayerAction, or playing on Fabrix,
 * optionally stopping the player controller.
 */
package player.usecases

import app.player.state.PlayerAction

@Suppress("MatchingDeclarationName")
sealed class PlayerState {

    object Idle : PlayerState()

    data class PlayerError(val errorType: PlayerAction) : PlayerState()

    data class PlayOnFabrix(val hasToStopPlayerController: Boolean = false) : PlayerState()

    object Stopped : PlayerState()
}
