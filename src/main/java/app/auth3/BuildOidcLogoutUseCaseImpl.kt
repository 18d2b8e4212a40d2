/*
 * Builds an OIDC logout response for the locally stored user. invoke hands fetchOidcLogout to
 * launchValueToCallback, together with the caller's listener and scope. fetchOidcLogout reads the
 * local user and passes that user's platformId to the repository.
 */
package app.auth3

import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse

import app.auth.AuthRepository
import app.error.ApiException
import app.res.ResultCallback2
import app.usecase.user.GetLocalUserUseCase
import app.util.launchValueToCallback

import kotlinx.coroutines.CoroutineScope

class BuildOidcLogoutUseCaseImpl(
        private val getLocalUserUseCase: GetLocalUserUseCase,
        private val authenticationRepository: AuthRepository
) : BuildOidcLogoutUseCase {
    override fun invoke(
            listener: ResultCallback2<BuildOidcLogoutResponse>,
            scope: CoroutineScope
    ) = launchValueToCallback({ fetchOidcLogout() }, listener, scope)

    /**
     * Returns the repository's Result unchanged, and adds no error of its own.
     */
    suspend fun fetchOidcLogout():
            app.tuple.Result<ApiException, BuildOidcLogoutResponse> {
        val user = getLocalUserUseCase.invoke()
        // A missing local user is not treated as an error here. buildOidcLogout then receives an
        // empty platformId.
        return authenticationRepository.buildOidcLogout(user?.platformId.orEmpty())
    }
}
