package app.recording

import app.error.ApiException
import app.homezone.toRecordingErrorRes
import app.localization.LocalizedText
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import recording.RecordingRepository

/**
 * Cancels a recording by calling the repository's delete. Successes are passed through, and on
 * failure the exception's message is replaced with localized recording error text.
 */
class DeleteRecordingUseCaseImpl(private val recordingRepository: RecordingRepository) : CancelRecordingCoroutineUseCase {

    override suspend fun cancelRecordingSuspend(recordingScheduleId: String?): Result<ApiException, List<PVRRecordingSchedule?>> {
        // A null schedule id becomes an empty string, so the repository never receives null.
        return when (val result = recordingRepository.deleteRecordingSuspend(recordingScheduleId.orEmpty())) {
            is Result.Success -> {
                Result.Success(result.value)
            }

            is Result.Failure -> {
                // This mutates the repository's exception in place, so the returned failure is
                // that same instance with its message overwritten.
                result.value.message = LocalizedText.format(result.value.toRecordingErrorRes())
                Result.Failure(result.value)
            }
        }
    }
}
