/*
 * Changes a PIN through the user repository, authorised by a token.
 */
package app.pinreset

import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.type.PinType

class ResetPinByCredentialsUseCaseImpl(private val userRepository: UserRepository) : ResetPinByCredentialsUseCase {

    /**
     * A null access token, or one whose token is null, is sent as an empty string, so the
     * repository always receives a non-null value.
     */
    override suspend fun invoke(pin: String, pinType: PinType, accessToken: AccessToken?): Result<ApiException, Boolean> =
        userRepository.changePinWithToken(pinType, pin, accessToken?.token.orEmpty()).toResult()
}
