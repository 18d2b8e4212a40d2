/*
 * Gets the URL for a recording schedule from the recording repository. A success is passed
 * through, and on failure the exception's message is replaced with localized text picked by
 * toRecordingErrorRes.
 */
package app.mytv3

import app.error.ApiException
import app.homezone.toRecordingErrorRes
import app.localization.getLocalizedText as getLocalizedString
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingUrl
import recording.RecordingRepository

class RecordingUrlLoaderImpl(
    private val recordingRepository: RecordingRepository
) : RecordingUrlLoader {

    override suspend fun getRecordingUrl(
        recordingSchedule: PVRRecordingSchedule
    ): Result<ApiException, PVRRecordingUrl> {
        val recordingUrlResult = recordingRepository.getRecordingUrl(recordingSchedule)

        // The when is exhaustive over the Success and Failure branches of Result.
        return when (recordingUrlResult) {
            is Result.Success -> Result.success(recordingUrlResult.value)
            is Result.Failure -> {
                val exception = recordingUrlResult.value
                // The same exception instance is changed and then returned, so any other holder of
                // it also sees the localized message.
                exception.message = getLocalizedString(exception.toRecordingErrorRes())
                Result.failure(exception)
            }
        }
    }
}
