package recording

import app.error.ApiException
import app.res.ResultListener
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingUrl
import kotlinx.coroutines.CoroutineScope

/** The user's network recordings: listing, recording, cancelling, protecting, and their playback URL. */
interface RecordingRepository {
    suspend fun getRecordingUrl(schedule: PVRRecordingSchedule): Result<ApiException, PVRRecordingUrl>
    suspend fun deleteRecordingSuspend(recordingId: String): Result<ApiException, List<PVRRecordingSchedule>>
    suspend fun cancelRecordingSuspend(recordingId: String): Result<ApiException, List<PVRRecordingSchedule>>
    suspend fun protectRecording(schedule: PVRRecordingSchedule, isProtected: Boolean): Result<ApiException, Boolean>
    suspend fun addRecordingSuspend(schedule: LiveSchedule, protected: Boolean): Result<ApiException, List<PVRRecordingSchedule>>
    fun findRecording(schedule: LiveSchedule): PVRRecordingSchedule?
    fun hasRecordings(schedules: List<PVRRecordingSchedule?>?): Boolean
    fun addListener(callback: RecordingCallback)
    fun removeListener(callback: RecordingCallback)
    fun startRecording(channel: LiveChannel?, program: LiveSchedule?, listener: ResultListener<Boolean>, scope: CoroutineScope)
    fun reset()

    // The live detail (app/detail2/LiveDetailFragment) asks for these under other names.
    /** Whether a recording request came back with a conflict (see [hasRecordings]). */
    fun hasSubscription(schedules: List<PVRRecordingSchedule?>?): Boolean = hasRecordings(schedules)
    /** Whether the program may be recorded on the channel (see [startRecording]). */
    fun checkRights(channel: LiveChannel?, program: LiveSchedule?, listener: ResultListener<Boolean>, scope: CoroutineScope) =
        startRecording(channel, program, listener, scope)
    fun register(callback: RecordingCallback) = addListener(callback)
    fun unregister(callback: RecordingCallback) = removeListener(callback)
    fun findPvrSchedule(schedule: LiveSchedule): PVRRecordingSchedule? = findRecording(schedule)
}
