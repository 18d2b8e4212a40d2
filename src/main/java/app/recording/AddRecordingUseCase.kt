package app.recording

import app.error.ApiException
import app.res.ResultCallback
import app.res.ResultCallback2
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import kotlinx.coroutines.CoroutineScope

interface AddRecordingUseCase {
    /**
     * Adds a recording for a livetv [program]. A single recording if not part of a series.
     * When [entireSeries] is true, entire series get recorded.
     *
     *  @return a [List] of recordings of type [PVRRecordingSchedule]
     */
    suspend fun addRecordingSuspend(
        program: LiveSchedule?,
        entireSeries: Boolean
    ): app.tuple.Result<ApiException, List<PVRRecordingSchedule?>>

    /**
     * Callback form of addRecordingSuspend, where isSerie has the role of entireSeries and the
     * result goes to listener.
     */
    fun addRecording(
        schedule: LiveSchedule?,
        isSerie: Boolean,
        listener: ResultCallback2<List<PVRRecordingSchedule?>>,
        scope: CoroutineScope
    )

    /** The same, with the result to [ResultCallback.onSuccess] (the live detail's callback). */
    fun addRecording(
        schedule: LiveSchedule?,
        isSerie: Boolean,
        callback: ResultCallback<@JvmSuppressWildcards List<PVRRecordingSchedule>>,
        scope: CoroutineScope
    ) = addRecording(schedule, isSerie, object : ResultCallback2<List<PVRRecordingSchedule?>> {
        override fun onResult(result: List<PVRRecordingSchedule?>) = callback.onSuccess(result.filterNotNull())
        override fun onError(error: ApiException) = callback.onError(error)
    }, scope)
}
