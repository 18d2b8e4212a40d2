/*
 * Dispatches seek-bar updates: Reset and position updates call delegate methods, and any other
 * update is republished on the progress subject.
 */
package app.player.base

import app.player.state.SeekBarUpdate

suspend fun progressStateContinuation(
    delegate: BasePlayerViewModelDelegate,
    progressState: SeekBarUpdate
) {
    when (progressState) {
        SeekBarUpdate.Reset -> delegate.toggleFullscreen()
        is SeekBarUpdate.UpdateSeekbarProgressByPosition ->
            delegate.onOffsetChanged(progressState.offsetSeconds)
        else -> delegate.progressStateSubject.onNext(progressState)
    }
}
