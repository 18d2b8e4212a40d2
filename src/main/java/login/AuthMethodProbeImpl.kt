/*
 * Picks one repository check per call using the flag and returns its result as is, errors
 * included.
 */
package login

import app.auth.AuthRepository
import app.error.ApiException
import app.tuple.Result
import org.koin.core.KoinComponent

class AuthMethodProbeImpl(
    private val authenticationRepository: AuthRepository
) : AuthMethodProbe, KoinComponent {

    override suspend fun checkAuthMethod(
        username: String,
        useLinkMethod: Boolean
    ): Result<ApiException, Boolean> {
        // True asks whether the user is registered; false asks whether a sign-in is pending.
        return if (useLinkMethod) {
            authenticationRepository.isUserRegistered(username)
        } else {
            authenticationRepository.hasPendingSignIn(username)
        }
    }
}
