/*
 * Implements RegisterPasskeyUseCase by passing challenge and then friendlyName to AccountService's
 * confirmDeviceRegistration. Its Result, either an ApiException or a Boolean, is returned
 * unchanged.
 */
package registration

import account2.AccountService
import app.error.ApiException
import app.tuple.Result

class RegisterPasskeyUseCaseImpl(private val registrationRepository: AccountService) :
    RegisterPasskeyUseCase {

    /**
     * Register a passkey with the given [challenge] and [friendlyName].
     */
    override suspend fun registerPasskey(
        challenge: String,
        friendlyName: String
    ): Result<ApiException, Boolean> {
        return registrationRepository.confirmDeviceRegistration(challenge, friendlyName)
    }
}
