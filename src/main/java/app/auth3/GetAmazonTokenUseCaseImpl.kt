/*
 * Fetches an Amazon token. invoke passes fetchAmazonToken, the listener and the scope to
 * launchValueToCallback, and fetchAmazonToken forwards the request to the repository.
 */
package app.auth3

import com.melvero.mca.gvpclient.model.AmazonToken

import app.auth.AuthRepository
import app.error.ApiException
import app.res.ResultCallback2
import app.util.launchValueToCallback

import kotlinx.coroutines.CoroutineScope

class GetAmazonTokenUseCaseImpl(private val authenticationRepository: AuthRepository) :
        GetAmazonTokenUseCase {
    /**
     * Takes no input, so each call asks the repository again; nothing is cached here.
     */
    override fun invoke(
            listener: ResultCallback2<AmazonToken>,
            scope: CoroutineScope
    ) = launchValueToCallback({ fetchAmazonToken() }, listener, scope)

    /**
     * The repository result is returned as is.
     */
    suspend fun fetchAmazonToken():
            app.tuple.Result<ApiException, AmazonToken> =
            authenticationRepository.fetchAmazonToken()
}
