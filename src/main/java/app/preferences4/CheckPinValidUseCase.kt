package app.preferences4

import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope

/**
 * Checks a PIN for the given PinType and returns either an ApiException or the Boolean outcome of
 * the check.
 */
interface CheckPinValidUseCase {
    /**
     * Validates input [pin] for PIN type [pinType].
     */
    suspend fun checkPin(pin: String, pinType: PinType): Result<ApiException, Boolean>

    /**
     * Callback version of [checkPin], launched in [lifeCycleScope] and delivered to [listener].
     */
    fun checkPinAsync(pin: String, pinType: PinType, lifeCycleScope: CoroutineScope, listener: ResultCallback2<Boolean>)
}
