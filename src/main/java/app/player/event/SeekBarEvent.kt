/*
 * Seek-bar updates; positions are Int seconds except in UpdateSeekBarPositionProgress, which takes
 * Long seconds plus an Int offset.
 */
package app.player.event

sealed class SeekBarEvent {
    data class UpdateSeekBarPosition(val duration: Int, val positionSeconds: Int) : SeekBarEvent()
    data class UpdateSeekBarPositionProgress(val positionSeconds: Long, val offset: Int) : SeekBarEvent()
    data class UpdateSeekBarTimestampMinPosition(val minPosition: Int) : SeekBarEvent()
}
