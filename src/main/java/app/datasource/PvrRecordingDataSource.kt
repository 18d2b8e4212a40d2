package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.type.StreamType

/**
 * Every call suspends and reports failure as Either.Left with an ApiException.
 */
interface PvrRecordingDataSource {

    suspend fun getRecordingSchedules(recordingId: String): Either<ApiException, List<PVRRecordingSchedule>>
    suspend fun deleteRecording(recordingScheduleId: String): Either<ApiException, List<PVRRecordingSchedule>>
    suspend fun setRecordingProtected(recording: PVRRecordingSchedule, protect: Boolean): Either<ApiException, Boolean>
    /**
     * entireSeries is passed through as given. The result is a list of schedules, not a single
     * one.
     */
    suspend fun recordProgram(program: LiveSchedule, entireSeries: Boolean): Either<ApiException, List<PVRRecordingSchedule>>
    suspend fun getAllRecordingSchedules(): Either<ApiException, List<PVRRecordingSchedule>>

    suspend fun getStreamUrl(recordingSchedule: PVRRecordingSchedule, streamType: StreamType)
            : Either<ApiException, String>
}
