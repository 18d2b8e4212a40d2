package registration

import app.error.ApiException
import app.tuple.Result

/**
 * Suspend-only contract, so callers need their own coroutine, unlike the callback-style use cases.
 */
interface RegisterPasskeyUseCase {

    /**
     * Register a passkey with the given [challenge] and [friendlyName].
     */
    suspend fun registerPasskey(
        challenge: String,
        friendlyName: String
    ): Result<ApiException, Boolean>
}
