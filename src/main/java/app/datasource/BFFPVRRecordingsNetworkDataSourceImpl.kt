/*
 * Runs recording operations (delete, cancel, protect, schedule, list all, fetch a stream URL)
 * against the BFF API, each through the same three steps: build any request body as a hash map,
 * run the call inside executeRequest, then map a success to a domain value. Failures are passed
 * back unchanged, so callers get the ApiException produced by executeRequest. getBffApi and
 * executeRequest come from the constructor's delegate through Kotlin class delegation, and
 * bffParser turns raw recording responses into PVRRecordingSchedule lists.
 */
package app.datasource

import app.error.ApiException
import app.mapping.SectionMapper
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.pid
import com.melvero.mca.gvpclient.model.bff.requestmodel.BFFCancelDeleteRecordingRequestBody
import com.melvero.mca.gvpclient.model.bff.requestmodel.BFFProtectRecordingRequestBody
import com.melvero.mca.gvpclient.model.bff.requestmodel.BFFScheduleRecordingRequestBody
import com.melvero.mca.gvpclient.model.bff.toRecordingUrl
import com.melvero.mca.gvpclient.model.type.StreamType

class BFFPVRRecordingsNetworkDataSourceImpl(
    private val bffParser: SectionMapper, private val bffNetworkDataSourceDelegate: BffNetworkDataSourceDelegate
) :
    PvrRecordingDataSource, BffNetworkDataSourceDelegate by bffNetworkDataSourceDelegate {

    /**
     * Shares the deleteRecording endpoint with cancelRecording; only the action string "delete" in
     * the body tells the server which operation to perform.
     */
    override suspend fun deleteRecording(recordingId: String): Result<ApiException, List<PVRRecordingSchedule>> {
        val result = executeRequest {
            getBffApi().deleteRecording(
                recordingId,
                BFFCancelDeleteRecordingRequestBody("delete").toHashMap()
            )
        }
        // The failure branch returns the executeRequest result as-is, so error details are not
        // rewrapped or mapped.
        return when (result) {
            is Result.Success -> Result.success(bffParser.toPvrRecordingSchedules(result.value))
            is Result.Failure -> result
        }
    }

    /**
     * Same endpoint and response mapping as deleteRecording, but the body carries the action
     * "cancel".
     */
    override suspend fun cancelRecording(recordingId: String): Result<ApiException, List<PVRRecordingSchedule>> {
        val result = executeRequest {
            getBffApi().deleteRecording(
                recordingId,
                BFFCancelDeleteRecordingRequestBody("cancel").toHashMap()
            )
        }
        return when (result) {
            is Result.Success -> Result.success(bffParser.toPvrRecordingSchedules(result.value))
            is Result.Failure -> result
        }
    }

    /**
     * Identifies the recording by schedule.idString and sends only the protect flag.
     */
    override suspend fun setRecordingProtected(
        schedule: PVRRecordingSchedule, protect: Boolean
    ): Result<ApiException, Boolean> {
        val result = executeRequest {
            getBffApi().updateRecording(
                schedule.idString,
                BFFProtectRecordingRequestBody(protect).toHashMap()
            )
        }
        // Returns the isProtected value from the server's response rather than echoing the
        // requested protect argument.
        return when (result) {
            is Result.Success -> Result.success(result.value.isProtected)
            is Result.Failure -> result
        }
    }

    override suspend fun recordProgram(
        schedule: LiveSchedule, protect: Boolean
    ): Result<ApiException, List<PVRRecordingSchedule>> {
        val result = executeRequest {
            // A null pid is sent as an empty string by orEmpty(), so the request still goes out.
            getBffApi().createRecording(
                BFFScheduleRecordingRequestBody(
                    schedule.pid.orEmpty(), protect
                ).toHashMap()
            )
        }
        return when (result) {
            is Result.Success -> Result.success(bffParser.toPvrRecordingSchedules(result.value))
            is Result.Failure -> result
        }
    }

    override suspend fun getAllRecordingSchedules(): Result<ApiException, List<PVRRecordingSchedule>> {
        val result = executeRequest {
            getBffApi().getRecordings()
        }
        return when (result) {
            is Result.Success -> Result.success(bffParser.toPvrRecordingSchedules(result.value))
            is Result.Failure -> result
        }
    }

    override suspend fun getStreamUrl(
        schedule: PVRRecordingSchedule, streamType: StreamType
    ): Result<ApiException, String> {
        val result = executeRequest {
            // The stream type is passed as its value string.
            getBffApi().getRecordingUrl(
                schedule.idString, streamType.value
            )
        }
        // toRecordingUrl reduces the response to the single URL string returned to the caller.
        return when (result) {
            is Result.Success -> Result.success(result.value.toRecordingUrl())
            is Result.Failure -> result
        }
    }
}
