/*
 * Cancels a recording schedule through the recording repository. A success is passed through
 * unchanged, and a failure has its message replaced by localized text. The callback variant hands
 * the suspend call, the listener and the scope to launchValueToCallback.
 */
package app.recording

import app.error.ApiException
import app.homezone.toRecordingErrorRes
import app.localization.getLocalizedText as getString
import app.res.ResultCallback2
import app.tuple.Result
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import kotlinx.coroutines.CoroutineScope
import recording.RecordingRepository

class CancelRecordingUseCaseImpl(private val recordingRepository: RecordingRepository) :
    CancelRecordingUseCase {
    override suspend fun cancelRecordingSuspend(recordingScheduleId: String?): app.tuple.Result<ApiException, List<PVRRecordingSchedule?>> {
        // The id goes to the repository with no check made here; a null id goes as an empty one.
        return when (val cancelingResult =
            recordingRepository.cancelRecordingSuspend(recordingScheduleId.orEmpty())) {
            is Result.Success -> {
                app.tuple.Result.success(cancelingResult.value)
            }

            is Result.Failure -> {
                val error = cancelingResult.error
                // This changes the repository's own error object before returning it, so any other
                // holder of that object also sees the localized message.
                error.message = getString(error.toRecordingErrorRes())
                Result.failure(error)
            }
        }
    }

    override fun cancelRecording(
        recordingScheduleId: String,
        listener: ResultCallback2<List<PVRRecordingSchedule?>>,
        scope: CoroutineScope
    ) {
        // This path takes a non-null id, so the orEmpty fallback in the suspend method never
        // applies here.
        launchValueToCallback({
            cancelRecordingSuspend(recordingScheduleId)
        }, listener, scope)
    }
}
