/*
 * Declares PIN changing in two forms: a callback form launched in a scope the caller supplies, and
 * a suspending form that returns a Result.
 */
package app.pin

import app.error.ApiException
import app.res.ResultCallback
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope

interface ChangePinUseCase {
    operator fun invoke(
        pin: String,
        pinType: PinType,
        newPin: String,
        listener: ResultCallback<Boolean>,
        scope: CoroutineScope,
    )

    suspend operator fun invoke(
        pin: String,
        pinType: PinType,
        newPin: String,
    ): Result<ApiException, Boolean>
}
