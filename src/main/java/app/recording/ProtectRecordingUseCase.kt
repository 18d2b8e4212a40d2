/*
 * Contract for setting or clearing protection on a recording schedule, returning a Boolean or an
 * ApiException.
 */
package app.recording

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule

interface ProtectRecordingUseCase {
    suspend fun protectRecording(recording: PVRRecordingSchedule,protect: Boolean): Result<ApiException, Boolean>
}
