/*
 * Declares PIN enabling as a suspending call that yields a Boolean or an ApiException, plus a
 * callback form run in a supplied coroutine scope.
 */
package app.pin

import app.error.ApiException
import app.res.ResultCallback
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope

interface EnablePinUseCase {
    suspend operator fun invoke(
        pin: String,
        pinType: PinType,
    ): Result<ApiException, Boolean>

    operator fun invoke(
        pin: String,
        pinType: PinType,
        listener: ResultCallback<Boolean>,
        scope: CoroutineScope,
    )
}
