package app.recording

import app.error.ApiException
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule

/**
 * Same suspend contract as CancelRecordingUseCase.cancelRecordingSuspend, but with no callback
 * form.
 */
interface CancelRecordingCoroutineUseCase {
    /**
     * Cancels the recording with id [recordingScheduleId]
     *
     *  @return a [List] of recordings of type [PVRRecordingSchedule] if the recording is successfully canceled
     */
    suspend fun cancelRecordingSuspend(recordingScheduleId: String?): app.tuple.Result<ApiException, List<PVRRecordingSchedule?>>
}
