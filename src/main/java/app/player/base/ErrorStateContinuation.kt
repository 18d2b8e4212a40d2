/*
 * Forwards each player error unchanged to the delegate's error subject.
 */
package app.player.base

import app.player.state.PlayerError2

suspend fun errorStateContinuation(
    delegate: BasePlayerViewModelDelegate,
    error: PlayerError2
) {
    delegate.playerErrorStateSubject.onNext(error)
}
