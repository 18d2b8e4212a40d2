package login

import version.VersionCheckResult

/**
 * Compares the installed app version with the versions the backend allows.
 */
interface GetVersionUseCase {
    suspend operator fun invoke(): VersionCheckResult
}
