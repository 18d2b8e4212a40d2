package login

/**
 * Start-up sequence: configuration, GVP session, connection state and profile selection.
 */
interface InitializationUseCase {
    suspend operator fun invoke(): InitiationResult

    suspend fun initProfiles(): InitiationResult
}
