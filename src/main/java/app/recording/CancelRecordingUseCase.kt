package app.recording

import app.error.ApiException
import app.res.ResultCallback2
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import kotlinx.coroutines.CoroutineScope

interface CancelRecordingUseCase {
    /**
     * Cancels the recording with id [recordingScheduleId]
     *
     *  @return a [List] of recordings of type [PVRRecordingSchedule] if the recording is successfully canceled
     */
    suspend fun cancelRecordingSuspend(recordingScheduleId: String?): app.tuple.Result<ApiException, List<PVRRecordingSchedule?>>

    /**
     * Callback form of cancelRecordingSuspend. Unlike it, this one takes a non-null id.
     */
    fun cancelRecording(
        recordingScheduleId: String,
        listener: ResultCallback2<List<PVRRecordingSchedule?>>,
        scope: CoroutineScope
    )
}
