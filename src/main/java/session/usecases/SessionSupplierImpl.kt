/*
 * Reads AuthRepository.currentSession on each call without suspending, returning null whenever the
 * repository holds none.
 */
package session.usecases

import app.auth.AuthRepository
import app.res.Session

class SessionSupplierImpl(
    private val authenticationRepository: AuthRepository
) : SessionSupplier {
    override fun invoke(): Session? {
        return authenticationRepository.currentSession
    }
}
