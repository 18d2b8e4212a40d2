package app.recording

import app.error.ApiException
import app.res.ResultCallback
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

    /** The same, with the result to [ResultCallback.onSuccess] (the live detail's callback). */
    fun cancelRecording(
        recordingScheduleId: String,
        callback: ResultCallback<@JvmSuppressWildcards List<PVRRecordingSchedule>>,
        scope: CoroutineScope
    ) = cancelRecording(recordingScheduleId, object : ResultCallback2<List<PVRRecordingSchedule?>> {
        override fun onResult(result: List<PVRRecordingSchedule?>) = callback.onSuccess(result.filterNotNull())
        override fun onError(error: ApiException) = callback.onError(error)
    }, scope)
}
