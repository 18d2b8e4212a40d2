/*
 * Passes the limit straight to the repository's PIN-attempt setting, with no range check.
 */
package app.preferences4

import app.user.UserRepository

class SetRetryLimitUseCaseImpl(private val userRepository: UserRepository): SetRetryLimitUseCase {

    override fun setRetryLimit(limit: Int) {
        userRepository.setPinAttempts(limit)
    }
}
