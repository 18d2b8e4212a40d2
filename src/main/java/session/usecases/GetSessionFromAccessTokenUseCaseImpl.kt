/*
 * Delegates straight to AuthRepository.validateAccessToken, so the resulting SessionState and any
 * failure handling come entirely from the repository.
 */
package session.usecases

import app.auth.AuthRepository
import com.melvero.mca.gvpclient.model.AccessToken

class GetSessionFromAccessTokenUseCaseImpl(
    private val authenticationRepository: AuthRepository
) : GetSessionFromAccessTokenUseCase {

    override suspend operator fun invoke(accessToken: AccessToken) =
        authenticationRepository.validateAccessToken(accessToken)
}
