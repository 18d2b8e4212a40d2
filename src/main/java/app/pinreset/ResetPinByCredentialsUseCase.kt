package app.pinreset

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Sets a new PIN with the access token of a fresh sign-in instead of the old PIN.
 */
interface ResetPinByCredentialsUseCase {
    suspend operator fun invoke(pin: String, pinType: PinType, accessToken: AccessToken?): Result<ApiException, Boolean>
}
