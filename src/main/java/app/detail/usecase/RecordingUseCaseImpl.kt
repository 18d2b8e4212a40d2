package app.detail.usecase

import org.koin.core.KoinComponent
import recording.RecordingRepository
import usecase.RecordingUseCase

/**
 * Declares no members: the RecordingUseCase that the cover module binds it to has none.
 */
public class RecordingUseCaseImpl(
    private val recordingRepository: RecordingRepository,
) : RecordingUseCase,
    KoinComponent {
}
