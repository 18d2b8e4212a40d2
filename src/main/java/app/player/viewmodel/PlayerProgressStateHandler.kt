/*
 * Turns each seek-bar update into the matching SeekBarEvent and posts it to the holder returned by
 * getErrorState. Each of the three handled update types produces exactly one post, and any other
 * update posts nothing.
 */
package app.player.viewmodel

import app.log2.PayTvLogger
import app.player.event.SeekBarEvent
import app.player.state.SeekBarUpdate

internal class PlayerProgressStateHandler(
    private val update: SeekBarUpdate,
    private val viewModel: PlayerViewModel
) {
    suspend operator fun invoke() {
        if (update is SeekBarUpdate.UpdateSeekBarTimestampMinPosition) {
            viewModel.getErrorState().postValue(SeekBarEvent.UpdateSeekBarTimestampMinPosition(update.progress))
        } else if (update is SeekBarUpdate.UpdateSeekBarTimestampProgress) {
            viewModel.getErrorState().postValue(SeekBarEvent.UpdateSeekBarPositionProgress(update.positionSeconds, update.offset))
        } else if (update is SeekBarUpdate.UpdateSeekBarPosition) {
            // Duration and position are truncated to Int here, so fractional parts are dropped
            // before posting.
            viewModel.getErrorState().postValue(SeekBarEvent.UpdateSeekBarPosition(update.duration.toInt(), update.positionSeconds.toInt()))
        } else {
            PayTvLogger
        }
    }
}
