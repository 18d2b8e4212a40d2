/*
 * Suspending contract that takes a PIN type and a first-use flag and yields a Boolean or an
 * ApiException.
 */
package app.pin

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.PinType

interface ChangePinFirstUseUseCase {
    suspend operator fun invoke(
        pinType: PinType,
        firstUse: Boolean,
    ): Result<ApiException, Boolean>
}
