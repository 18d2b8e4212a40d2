/*
 * Checks a password pair by signing in through AuthRepository; validate wraps the suspending
 * sign-in in launchValueToCallback with the listener and scope, so the result reaches the caller
 * through ResultCallback2.
 */
package app.auth2

import app.auth.AuthRepository
import app.res.ResultCallback2
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.AccessToken
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent

class ValidateUserPasswordUseCaseImpl(private val authenticationRepository: AuthRepository) : KoinComponent,
    ValidateUserPasswordUseCase {

    override fun validate(
        password: String,
        newPassword: String,
        listener: ResultCallback2<AccessToken>,
        scope: CoroutineScope
    ) {
        launchValueToCallback({ validateCredentials(password, newPassword) }, listener, scope)
    }

    /**
     * The first argument goes to signIn first; validate passes password here, then newPassword.
     */
    suspend fun validateCredentials(username: String, password: String) =
        authenticationRepository.signIn(username, password)
}
