/*
 * Declares the recording operations for PVR schedules: cancel, delete, protect, record, list, and
 * resolve a stream URL.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.StreamType

/**
 * Every call suspends and reports failure as Result.Failure with an ApiException.
 */
interface PvrRecordingDataSource {

    /**
     * Cancel, delete and record return a list of PVRRecordingSchedule rather than a single item.
     */
    suspend fun cancelRecording(recordingId: String): Result<ApiException, List<PVRRecordingSchedule>>
    suspend fun deleteRecording(recordingScheduleId: String): Result<ApiException, List<PVRRecordingSchedule>>
    suspend fun setRecordingProtected(recording: PVRRecordingSchedule, protect: Boolean): Result<ApiException, Boolean>
    /**
     * entireSeries chooses between recording this LiveSchedule alone and recording its series.
     */
    suspend fun recordProgram(program: LiveSchedule, entireSeries: Boolean): Result<ApiException, List<PVRRecordingSchedule>>
    suspend fun getAllRecordingSchedules(): Result<ApiException, List<PVRRecordingSchedule>>

    /**
     * The URL returns as a plain String for the requested StreamType.
     */
    suspend fun getStreamUrl(recordingSchedule: PVRRecordingSchedule, streamType: StreamType)
            : Result<ApiException, String>
}
