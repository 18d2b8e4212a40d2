/*
 * Sends the PIN, with no type, to unlockWithPin and returns the response as a Result.
 */
package app.pin

import app.tuple.toResult
import app.user.UserRepository

class VerifyPinUseCaseImpl(
    private val userRepository: UserRepository,
) : VerifyPinUseCase {
    override suspend fun invoke(pin: String) = userRepository.unlockWithPin(pin).toResult()
}
