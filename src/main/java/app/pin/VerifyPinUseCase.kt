/*
 * Suspending contract that checks a PIN and yields a Boolean or an ApiException.
 */
package app.pin

import app.error.ApiException
import app.tuple.Result

interface VerifyPinUseCase {
    suspend operator fun invoke(pin: String): Result<ApiException, Boolean>
}
