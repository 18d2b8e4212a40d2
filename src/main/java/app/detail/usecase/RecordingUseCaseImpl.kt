package app.detail.usecase

import org.koin.core.KoinComponent
import recording.RecordingRepository

/**
 * Declares no members, so every BffNetworkDataSourceDelegate member must already have a default
 * body.
 */
public class RecordingUseCaseImpl(
    private val recordingRepository: RecordingRepository,
) : BffNetworkDataSourceDelegate,
    KoinComponent {
}
