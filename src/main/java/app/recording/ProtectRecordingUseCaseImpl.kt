package app.recording

import app.error.ApiException
import app.homezone.toRecordingErrorRes
import app.localization.LocalizedText
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import recording.RecordingRepository

/**
 * Forwards a protect or unprotect request to the repository and returns its Boolean on success. On
 * failure it returns the same exception with its message swapped for localized recording error
 * text.
 */
class ProtectRecordingUseCaseImpl(
    private val recordingRepository: RecordingRepository
) : ProtectRecordingUseCase {

    override suspend fun protectRecording(
        recording: PVRRecordingSchedule,
        protect: Boolean
    ): Result<ApiException, Boolean> {

        return when (val result = recordingRepository.protectRecording(recording, protect)) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> {
                // The message is set on the repository's own exception object, and no new
                // exception is created.
                result.value.message = LocalizedText.format(result.value.toRecordingErrorRes())
                Result.Failure(result.value)
            }
        }
    }
}
