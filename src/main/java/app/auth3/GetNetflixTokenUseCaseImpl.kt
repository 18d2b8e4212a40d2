package app.auth3

import com.melvero.mca.gvpclient.model.NetflixToken

import app.auth.AuthRepository
import app.error.ApiException
import app.res.ResultCallback2
import app.util.launchValueToCallback

import kotlinx.coroutines.CoroutineScope

class GetNetflixTokenUseCaseImpl(private val authenticationRepository: AuthRepository) :
        GetNetflixTokenUseCase {
    /**
     * Both arguments are captured by the lambda and read only once the work starts in scope.
     */
    override fun invoke(
            tokenErrorUrl: String?,
            expirationTime: Long,
            listener: ResultCallback2<NetflixToken>,
            scope: CoroutineScope
    ) = launchValueToCallback({ fetchNetflixToken(tokenErrorUrl, expirationTime) }, listener, scope)

    /**
     * Both arguments go to the repository, a null tokenErrorUrl as an empty one. A zero expirationTime
     * is not checked here.
     */
    suspend fun fetchNetflixToken(
            tokenErrorUrl: String?,
            expirationTime: Long
    ): app.tuple.Result<ApiException, NetflixToken> = authenticationRepository.fetchNetflixToken(tokenErrorUrl.orEmpty(), expirationTime)
}
