/*
 * Closed set of recording outcomes; only Scheduled carries data: the schedule and its series flag.
 */
package app.pvr.recording

import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule

sealed class RecordingState {
    object Idle : RecordingState()
    class Scheduled(
        val recordingSchedule: PVRRecordingSchedule,
        val isSeries: Boolean
    ) : RecordingState()
    object Failed : RecordingState()
    object Cancelled : RecordingState()
}
