/*
 * Defines the actions a UI can take on a PVR recording schedule and exposes the outcome as a
 * StateFlow of RecordingState. The scheduling, unscheduling, deleting, cancelling, dismissing and
 * retrying calls suspend, while showError does not.
 */
package app.pvr.recording

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import kotlinx.coroutines.flow.StateFlow

interface RecordingActions2 {

    val state: StateFlow<RecordingState>

    suspend fun onSchedule(recordingSchedule: PVRRecordingSchedule)

    suspend fun onScheduleChannel(
        recordingSchedule: PVRRecordingSchedule,
        liveChannel: LiveChannel
    )

    suspend fun onUnschedule(recordingSchedule: PVRRecordingSchedule)

    /**
     * isSeries defaults to false, so callers acting on a single recording can omit it; onCancel
     * follows the same rule.
     */
    suspend fun onDelete(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean = false
    )

    suspend fun onCancel(
        recordingSchedule: PVRRecordingSchedule,
        isSeries: Boolean = false
    )

    suspend fun onDismiss(recordingSchedule: PVRRecordingSchedule)

    suspend fun onRetry(recordingSchedule: PVRRecordingSchedule)
    fun showError(message: String)
}
