/*
 * Closed set of seek bar update commands: positions and offsets in seconds as Long, progress and
 * offset as Int, and Reset without data.
 */
package app.player.state

sealed class SeekBarUpdate {

    data class UpdateSeekBarPosition(
        val duration: Long,
        val positionSeconds: Long,
    ) : SeekBarUpdate()

    data class UpdateSeekBarTimestampMinPosition(
        val progress: Int,
    ) : SeekBarUpdate()

    data class UpdateSeekBarTimestampProgress(
        val positionSeconds: Long,
        val offset: Int,
    ) : SeekBarUpdate()

    data class UpdateSeekbarProgressByPosition(
        val offsetSeconds: Long,
    ) : SeekBarUpdate()

    object Reset : SeekBarUpdate()

}
