/*
 * Implements the authentication data source by fetching a request object from Koin for each
 * operation, filling it with that operation's inputs, awaiting its suspending getData, and casting
 * the BaseResponse content to the expected model type. A failed request stays a Result failure
 * carrying an ApiException. login and refreshAccessToken also convert a UniapiAccessToken into an
 * AccessToken. Only fetchUniapiToken inspects the response status code itself; the other methods
 * map content without checking it. The class holds no fields, so calls share no state and need no
 * particular order.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import auth.request.AmazonTokenRequest
import auth.request.AnonymousLoginRequest
import auth.request.BuildOidcAuthRequest
import auth.request.BuildOidcLogoutRequest
import auth.request.NetflixTokenRequest
import auth.request.RecoverPasswordLinkRequest
import auth.request.RecoverPasswordRequest
import auth.request.RenewTokenRequest
import auth.request.SsoRequest
import auth.request.TrustedDeviceLoginRequest
import auth.request.UserPasswordLoginRequest
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.AmazonToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.BuildOidcLogoutResponse
import com.melvero.mca.gvpclient.model.NetflixToken
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.common.getException
import com.melvero.mca.gvpclient.model.common.isStatusCodeSuccess
import com.melvero.mca.gvpclient.model.uniapi.UniapiAccessToken
import com.melvero.mca.gvpclient.model.uniapi.toAccessToken
import org.koin.core.KoinComponent

/**
 * Each method resolves its request through getKoin().get with no qualifier and no parameters, so
 * how request instances are created and reused is decided by the Koin module definitions.
 */
internal class UniapiAuthenticationNetworkDatasourceImpl : AuthDataSource, KoinComponent {

    override suspend fun isUserRegistered(userName: String): Result<ApiException, Boolean> {
        // The content cast to Boolean runs inside map, so content of another type throws a
        // ClassCastException instead of producing a Failure.
        return getKoin().get<RecoverPasswordLinkRequest>(RecoverPasswordLinkRequest::class, null, null)
            .apply {
                putRecoveryParameters(userName)
            }.getData().map { (it as BaseResponse<*>).content as Boolean }
    }

    override suspend fun login(userName: String, password: String): Result<ApiException, AccessToken> {
        val response = getKoin().get<UserPasswordLoginRequest>(UserPasswordLoginRequest::class, null, null)
            .apply {
                putCredentials(userName, password)
            }.getData()

        // Success content is a UniapiAccessToken that must go through toAccessToken, unlike
        // fetchAccessToken, which casts content directly to AccessToken.
        val resultApp =
            when (response) {
                is Result.Success -> {
                    val accessToken = response.value
                        .let { (it as BaseResponse<*>).content as UniapiAccessToken }.toAccessToken()
                    Result.Success(accessToken)
                }
                is Result.Failure -> Result.Failure(response.value as ApiException)
            }.also { it.toString() }

        return resultApp
    }

    /**
     * Takes the same user name input as isUserRegistered but goes through RecoverPasswordRequest,
     * so the two checks reach different requests.
     */
    override suspend fun isUserActive(userName: String): Result<ApiException, Boolean> {
        return getKoin().get<RecoverPasswordRequest>(RecoverPasswordRequest::class, null, null)
            .apply {
                putRecoveryParameters(userName)
            }.getData().map { (it as BaseResponse<*>).content as Boolean }
    }

    override suspend fun fetchOidcAuthResponse(
        gvpSession: Session,
        customPartition: String?
    ): Result<ApiException, BuildOidcAuthResponse> {
        return getKoin().get<BuildOidcAuthRequest>(BuildOidcAuthRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                // customPartition is nullable and is handed to the request unchanged, with no
                // default chosen here.
                putCustomPartition(customPartition)
            }.getData().map { (it as BaseResponse<*>).content as BuildOidcAuthResponse }
    }

    override suspend fun fetchAccessToken(): Result<ApiException, AccessToken> {
        return getKoin().get<AnonymousLoginRequest>(AnonymousLoginRequest::class, null, null).apply {
            putDeviceInfo()
        }.getData().map { (it as BaseResponse<*>).content as AccessToken }
    }

    override suspend fun fetchOidcLogoutResponse(
        gvpSession: Session,
        platformId: String
    ): Result<ApiException, BuildOidcLogoutResponse> {
        return getKoin().get<BuildOidcLogoutRequest>(BuildOidcLogoutRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                // The logout flow reuses putCustomPartition and passes the platform identifier as
                // the partition value.
                putCustomPartition(platformId)
            }.getData().map { (it as BaseResponse<*>).content as BuildOidcLogoutResponse }
    }

    override suspend fun fetchNetflixToken(
        gvpSession: Session,
        tokenErrorUrl: String,
        expirationTime: Long
    ): Result<ApiException, NetflixToken> {
        return getKoin().get<NetflixTokenRequest>(NetflixTokenRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                // The error URL and expiration time are forwarded together, and the NetflixToken
                // comes back as the response content.
                putTokenParameters(tokenErrorUrl, expirationTime)
            }.getData().map { (it as BaseResponse<*>).content as NetflixToken }
    }

    override suspend fun refreshAccessToken(): Result<ApiException, AccessToken> {
        // No parameters are set on this request before getData, unlike the session-based fetches.
        val response = getKoin().get<TrustedDeviceLoginRequest>(TrustedDeviceLoginRequest::class, null, null)
            .getData()
        val resultApp =
            response.map {
                ((it as BaseResponse<*>).content as UniapiAccessToken).toAccessToken()
            }.also { it.toString() }

        return resultApp
    }

    override suspend fun fetchSessionToken(gvpSession: Session): Result<ApiException, String> {
        // The session token is the response content itself, cast to String without any conversion.
        val response = getKoin().get<SsoRequest>(SsoRequest::class, null, null)
            .apply {
                setSession(gvpSession)
            }.getData()

        val resultApp =
            response.map {
                (it as BaseResponse<*>).content as String
            }.also { it.toString() }

        return resultApp
    }

    override suspend fun fetchAmazonToken(gvpSession: Session): Result<ApiException, AmazonToken> {
        return getKoin().get<AmazonTokenRequest>(AmazonTokenRequest::class, null, null)
            .apply {
                setSession(gvpSession)
            }.getData().map { (it as BaseResponse<*>).content as AmazonToken }
    }

    override suspend fun fetchUniapiToken(gvpSession: Session): Result<ApiException, UniapiAccessToken> {
        // A session is the only input; the renewed token is returned as the raw UniapiAccessToken,
        // not converted to AccessToken.
        return getKoin().get<RenewTokenRequest>(RenewTokenRequest::class, null, null)
            .apply {
                setSession(gvpSession)
            }.getData()
            .fold({ Result.failure(it) }) {
                // A response can arrive successfully yet carry an error status, so the code turns
                // it into a failure built by getException. A transport-level failure is forwarded
                // unchanged by the first fold branch.
                if ((it as BaseResponse<*>).isStatusCodeSuccess()) {
                    Result.success(it.content as UniapiAccessToken)
                } else {
                    Result.failure(it.getException())
                }
            }
    }
}
