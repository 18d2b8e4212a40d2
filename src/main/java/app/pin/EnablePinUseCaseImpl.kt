/*
 * Sends a PIN and its type to the repository's verifyPin and wraps the response as a Result. The
 * callback overload launches that suspending call in the given scope and forwards success or error
 * to the listener.
 */
package app.pin

import app.error.ApiException
import app.res.ResultCallback
import app.res.ResultCallback2
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope

class EnablePinUseCaseImpl(
    private val userRepository: UserRepository,
) : EnablePinUseCase {
    override suspend fun invoke(
        pin: String,
        pinType: PinType,
    ): Result<ApiException, Boolean> = userRepository.verifyPin(pin, pinType).toResult()

    override fun invoke(
        pin: String,
        pinType: PinType,
        listener: ResultCallback<Boolean>,
        scope: CoroutineScope,
    ) {
        // invoke(pin, pinType) resolves to the suspending overload, because it has no listener or
        // scope.
        launchValueToCallback({ invoke(pin, pinType) }, object : ResultCallback2<Boolean> {
            override fun onResult(result: Boolean) = listener.onSuccess(result)
            override fun onError(error: ApiException) = listener.onError(error)
        }, scope)
    }
}
