/*
 * Closed set of two user responses without data: retry or dismiss.
 */
package app.player.state

sealed class PlayerAction {

    object Retry : PlayerAction()
    object Dismiss : PlayerAction()

}
