/*
 * Checks a PIN with the user repository and returns the outcome either from a suspend call or
 * through a callback. The async variant only wraps checkPin, so both paths run the same confirmPin
 * call, toResult conversion and log.
 */
package app.preferences4

import app.error.ApiException
import app.log2.PayTvLogger
import app.res.ResultCallback2
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope

class CheckPinValidUseCaseImpl(
    private val userRepository: UserRepository
) : CheckPinValidUseCase {

    override suspend fun checkPin(pin: String, pinType: PinType): Result<ApiException, Boolean> {
        // The converted Result is logged at info level; also hands it back unchanged.
        return userRepository.confirmPin(pin, pinType).toResult().also { PayTvLogger.i(it) }
    }

    override fun checkPinAsync(pin: String, pinType: PinType, lifeCycleScope: CoroutineScope, listener: ResultCallback2<Boolean>) {
        launchValueToCallback({ checkPin(pin, pinType) }, listener, lifeCycleScope)
    }
}
