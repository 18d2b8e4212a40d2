/*
 * Picks an authorization scheme from the expiry of the access and refresh tokens and signs the
 * request data for it. authorize falls back to BASIC when either token is missing. Otherwise
 * selectAuthType compares the current timestamp with both expirations to choose BASIC, REFRESH or
 * BEARER. BASIC builds a token from device identifiers, while the JWT path uses the chosen token's
 * text. Either token is passed to the HttpRequestSigner from Koin, and a signer error comes back
 * as the Left result.
 */
package app.bff

import app.di3.ConfigKeys
import app.util.StringCodecs
import arrow.core.Either
import com.auth0.android.jwt.JWT
import org.koin.core.KoinComponent

class DefaultAuthorizationProvider() : AuthorizationProvider, KoinComponent {
    private val authStrategy: HttpRequestSigner by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<HttpRequestSigner>() }

    private fun authorizeWithBasic(
        httpData: BffAuthHttpData,
    ): Either<Throwable, BFFAuthorization> {
        val id: String = this.getKoin().get<() -> String>(qualifier = ConfigKeys.deviceIdKey).invoke()
        val platform: String = this.getKoin().get<() -> String>(qualifier = ConfigKeys.deviceTypeAsStringKey).invoke()
        // The token is derived from "deviceId:deviceType", e.g. "abc:android", passed through
        // StringCodecs.transformBytes.
        val token = StringCodecs.transformBytes("$id:$platform")
        return authStrategy
            .sign(httpData.withAuthToken(token, AuthType.BASIC))
            .map { signature -> BFFAuthorization(token, signature, AuthType.BASIC) }
    }

    private fun selectAuthType(
        accessToken: JWT,
        refreshToken: JWT,
    ): AuthType {
        // The timestamp is compared with expirations in seconds, so it must also be in seconds.
        val currentTimestamp: Long = getKoin().get<() -> Number>(qualifier = ConfigKeys.currentTimestampKey).invoke().toLong()
        // A missing expiry counts as 0, so such a token is always treated as expired.
        val accessTokenExpiration = (accessToken.expiresAt?.time ?: 0L) / 1000
        val refreshTokenExpiration = (refreshToken.expiresAt?.time ?: 0L) / 1000

        return when {
            // Example with now=1000: access expiry 900 and refresh expiry 2000 gives REFRESH; both
            // below 1000 gives BASIC; access expiry 1500 gives BEARER whatever the refresh expiry.
            currentTimestamp > accessTokenExpiration && currentTimestamp > refreshTokenExpiration -> AuthType.BASIC
            currentTimestamp > accessTokenExpiration -> AuthType.REFRESH
            else -> AuthType.BEARER
        }
    }

    private fun authorizeWithJwt(
        jwtToken: JWT,
        type: AuthType,
        httpData: BffAuthHttpData,
    ): Either<Throwable, BFFAuthorization> {
        // The JWT's string form is sent as the token and signed.
        val token = jwtToken.toString()
        return authStrategy
            .sign(httpData.withAuthToken(token, type))
            .map { signature -> BFFAuthorization(token, signature, type) }
    }

    override fun authorize(
        accessToken: JWT?,
        refreshToken: JWT?,
        httpData: BffAuthHttpData,
    ): Either<Throwable, BFFAuthorization> {
        if (accessToken == null || refreshToken == null) {
            return authorizeWithBasic(httpData)
        }

        val authorizationStrategy = selectAuthType(accessToken, refreshToken)

        return when (authorizationStrategy) {
            AuthType.BASIC -> authorizeWithBasic(httpData)
            AuthType.BEARER -> authorizeWithJwt(accessToken, authorizationStrategy, httpData)
            // REFRESH signs with the refresh token, BEARER with the access token.
            AuthType.REFRESH -> authorizeWithJwt(refreshToken, authorizationStrategy, httpData)
        }
    }
}
