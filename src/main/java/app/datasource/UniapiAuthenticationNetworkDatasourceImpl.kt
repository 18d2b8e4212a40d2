package app.datasource

import app.error.ApiException
import app.res.Session
import arrow.core.Either
import arrow.core.flatMap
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
 * Each method gets its request object from Koin by class, configures it inside apply, then
 * fetches. The Right content is cast to the expected model.
 */
internal class UniapiAuthenticationNetworkDatasourceImpl : AuthDataSource, KoinComponent {

    override suspend fun recoverPasswordLink(userName: String): Either<ApiException, Boolean> {
        // These content casts are unchecked. Null or differently typed content throws instead of
        // producing a Left.
        return getKoin().get<RecoverPasswordLinkRequest>(RecoverPasswordLinkRequest::class, null, null)
            .apply {
                putRecoveryParameters(userName)
            }.fetchResponse().map { (it as BaseResponse<*>).content as Boolean }
    }

    override suspend fun loginUserPassword(userName: String, password: String): Either<ApiException, AccessToken> {
        val response = getKoin().get<UserPasswordLoginRequest>(UserPasswordLoginRequest::class, null, null)
            .apply {
                putCredentials(userName, password)
            }.fetchResponse()

        val resultApp =
            when (response) {
                is Either.Right -> {
                    // Password login receives a UniapiAccessToken and converts it with
                    // toAccessToken. loginAnonymous instead expects the content to already be an
                    // AccessToken.
                    val accessToken = response.value
                        .let { (it as BaseResponse<*>).content as UniapiAccessToken }.toAccessToken()
                    Either.Right(accessToken)
                }
                is Either.Left -> Either.Left(response.value as ApiException)
            }.also { it.toString() }

        return resultApp
    }

    override suspend fun recoverPassword(userName: String): Either<ApiException, Boolean> {
        // Uses the same recovery parameters as recoverPasswordLink; only the request class
        // differs.
        return getKoin().get<RecoverPasswordRequest>(RecoverPasswordRequest::class, null, null)
            .apply {
                putRecoveryParameters(userName)
            }.fetchResponse().map { (it as BaseResponse<*>).content as Boolean }
    }

    override suspend fun buildOIDCAuth(
        gvpSession: Session,
        customPartition: String
    ): Either<ApiException, BuildOidcAuthResponse> {
        return getKoin().get<BuildOidcAuthRequest>(BuildOidcAuthRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                putCustomPartition(customPartition)
            }.fetchResponse().map { (it as BaseResponse<*>).content as BuildOidcAuthResponse }
    }

    override suspend fun loginAnonymous(): Either<ApiException, AccessToken> {
        // Content is cast straight to AccessToken, with no toAccessToken conversion.
        return getKoin().get<AnonymousLoginRequest>(AnonymousLoginRequest::class, null, null).apply {
            putDeviceInfo()
        }.fetchResponse().map { (it as BaseResponse<*>).content as AccessToken }
    }

    override suspend fun buildOIDCLogout(
        gvpSession: Session,
        platformId: String
    ): Either<ApiException, BuildOidcLogoutResponse> {
        return getKoin().get<BuildOidcLogoutRequest>(BuildOidcLogoutRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                // platformId is sent through putCustomPartition, the same parameter buildOIDCAuth
                // fills with customPartition.
                putCustomPartition(platformId)
            }.fetchResponse().map { (it as BaseResponse<*>).content as BuildOidcLogoutResponse }
    }

    override suspend fun getNetflixToken(
        gvpSession: Session,
        tokenErrorUrl: String,
        expirationTime: Long
    ): Either<ApiException, NetflixToken> {
        return getKoin().get<NetflixTokenRequest>(NetflixTokenRequest::class, null, null)
            .apply {
                // The session is set inside apply, so it is on the request before fetchResponse
                // sends it.
                setSession(gvpSession)
                putTokenParameters(tokenErrorUrl, expirationTime)
            }.fetchResponse().map { (it as BaseResponse<*>).content as NetflixToken }
    }

    override suspend fun loginWithTrustedDevice(): Either<ApiException, AccessToken> {
        // No parameters are added before fetching. The token conversion below matches
        // loginUserPassword.
        val response = getKoin().get<TrustedDeviceLoginRequest>(TrustedDeviceLoginRequest::class, null, null)
            .fetchResponse()
        val resultApp =
            response.map {
                ((it as BaseResponse<*>).content as UniapiAccessToken).toAccessToken()
            }.also { it.toString() }

        return resultApp
    }

    override suspend fun getRegistrationAutologinUrl(gvpSession: Session): Either<ApiException, String> {
        val response = getKoin().get<SsoRequest>(SsoRequest::class, null, null)
            .apply {
                setSession(gvpSession)
            }.fetchResponse()

        val resultApp =
            response.map {
                (it as BaseResponse<*>).content as String
            }.also { it.toString() }

        return resultApp
    }

    override suspend fun getAmazonToken(gvpSession: Session): Either<ApiException, AmazonToken> {
        return getKoin().get<AmazonTokenRequest>(AmazonTokenRequest::class, null, null)
            .apply {
                setSession(gvpSession)
            }.fetchResponse().map { (it as BaseResponse<*>).content as AmazonToken }
    }

    override suspend fun renewToken(gvpSession: Session): Either<ApiException, UniapiAccessToken> {
        return getKoin().get<RenewTokenRequest>(RenewTokenRequest::class, null, null)
            .apply {
                setSession(gvpSession)
            }.fetchResponse()
            .flatMap {
                // A fetch that succeeds can still carry a status code that isn't a success.
                // flatMap turns that into Left via getException, so callers see one failure path
                // and never a Right with unusable content.
                if ((it as BaseResponse<*>).isStatusCodeSuccess()) {
                    Either.right(it.content as UniapiAccessToken)
                } else {
                    Either.left(it.getException())
                }
            }
    }
}
