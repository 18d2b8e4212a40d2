/*
 * invoke returns AuthRepository.hasValidSession. logout hands invoke, the listener and the
 * supplied scope to launchValueToCallback, so both paths share one repository call.
 */
package session.usecases

import app.auth.AuthRepository
import app.res.ResultCallback2
import app.util.launchValueToCallback
import kotlinx.coroutines.CoroutineScope

class LogoutSessionUseCaseImpl(
    private val authenticationRepository: AuthRepository,
) : LogoutSessionUseCase {

    override suspend operator fun invoke() = authenticationRepository.hasValidSession()

    /**
     * Returns without waiting; the result reaches the listener through launchValueToCallback in
     * the given scope.
     */
    override fun logout(listener: ResultCallback2<Boolean>, scope: CoroutineScope) {
        launchValueToCallback(
            block = { invoke() },
            callback = listener,
            scope = scope
        )
    }

}
