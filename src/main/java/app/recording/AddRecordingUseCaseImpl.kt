/*
 * Adds a recording for a live program through the recording repository and shapes the result for
 * callers. The suspend method does the work. A null program fails at once with an ApiException
 * carrying code -100000. Otherwise the repository result is passed on, with a failure's message
 * replaced by localized text. The callback variant only logs, then hands the suspend call, the
 * listener and the scope to launchValueToCallback, so both entry points give the same outcomes.
 */
package app.recording

import app.error.ApiException
import app.homezone.toRecordingErrorRes
import app.localization.getLocalizedText as getString
import app.log2.PayTvLogger
import app.res.ResultCallback2
import app.tuple.Result
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import kotlinx.coroutines.CoroutineScope
import recording.RecordingRepository

class AddRecordingUseCaseImpl(private val recordingRepository: RecordingRepository) :
    AddRecordingUseCase {

    override suspend fun addRecordingSuspend(
        program: LiveSchedule?,
        entireSeries: Boolean
    ): app.tuple.Result<ApiException, List<PVRRecordingSchedule?>> {
        PayTvLogger.debug {"Adding recording schedule = $program"}
        return if (program != null) {
            when (val recordingResult =
                recordingRepository.addRecordingSuspend(program, entireSeries)) {
                is Result.Success -> {
                    app.tuple.Result.success(recordingResult.value)
                }

                is Result.Failure -> {
                    val error = recordingResult.error
                    // The repository's error object is changed in place: its message is
                    // overwritten with the text looked up for the resource the error maps to, and
                    // that same object is returned.
                    error.message = getString(error.toRecordingErrorRes())
                    Result.failure(error)
                }
            }

        } else {
            PayTvLogger.debug {"Unable to add recording cause it is null"}
            Result.failure<ApiException>(ApiException("Program unavailable", -100000))
        }
    }

    override fun addRecording(
        schedule: LiveSchedule?,
        isSerie: Boolean,
        listener: ResultCallback2<List<PVRRecordingSchedule?>>,
        scope: CoroutineScope
    ) {
        PayTvLogger.debug {"Adding recording schedule = $schedule"}
        launchValueToCallback({
            addRecordingSuspend(schedule, isSerie)
        }, listener, scope)
    }
}
