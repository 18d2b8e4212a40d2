/*
 * Changes a PIN by passing the old and new PIN to the user repository. The callback overload runs
 * the suspending overload in the given scope and passes its outcome on to the listener.
 */
package app.pin

import app.error.ApiException
import app.res.ResultCallback
import app.res.ResultCallback2
import app.tuple.toResult
import app.user.UserRepository
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope

class ChangePinUseCaseImpl(
    private val userRepository: UserRepository,
) : ChangePinUseCase {
    override fun invoke(
        pin: String,
        pinType: PinType,
        newPin: String,
        listener: ResultCallback<Boolean>,
        scope: CoroutineScope,
    ) {
        // The adapter maps ResultCallback2's onResult and onError onto the listener's onSuccess
        // and onError.
        launchValueToCallback({ invoke(pin, pinType, newPin) }, object : ResultCallback2<Boolean> {
            override fun onResult(result: Boolean) = listener.onSuccess(result)
            override fun onError(error: ApiException) = listener.onError(error)
        }, scope)
    }

    override suspend operator fun invoke(
        pin: String,
        pinType: PinType,
        newPin: String,
    ) = userRepository.changePinWithOldPin(pin, pinType, newPin).toResult()
}
