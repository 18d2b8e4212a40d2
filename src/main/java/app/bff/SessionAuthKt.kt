/*
 * Session helpers: classify session types, decode an access token into an AccessToken, compute an
 * HMAC-SHA1 string, and reach the BffAuthInterceptor registered in Koin under the auth interceptor
 * qualifier to flag a token update or set tokens.
 */
package app.bff

import app.auth.SessionType
import app.debug.KoinProvider
import app.di3.JwtDecoderModule
import app.di3.NetworkModule
import app.error.ApiException
import app.util.decodeToString
import arrow.core.Either
import arrow.core.Try
import arrow.core.flatMap
import com.auth0.android.jwt.JWT
import com.melvero.mca.gvpclient.model.AccessToken
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The when is exhaustive, so a new SessionType value will not compile until it is classified here.
 */
fun SessionType.isAnonymous(): Boolean =
    when (this) {
        SessionType.NoSession, SessionType.AnonymousSession -> true
        SessionType.UserSession -> false
    }

/**
 * Uses the same Koin JWT decoder as the interceptor; a decoder failure becomes an ApiException
 * that wraps the original error.
 */
fun decodeAccessToken(accessToken: String): Either<ApiException, AccessToken> {
    val jwtDecoder = KoinProvider.getKoin().get<(String) -> Either<Throwable, JWT>>(JwtDecoderModule.qualifier)
    val decodedToken = when (val result = jwtDecoder(accessToken)) {
        is Either.Right -> Either.Right(result.b)
        is Either.Left -> Either.Left(ApiException("JWT decoder error", result.a))
    }

    return decodedToken.flatMap { jwt ->
        val expiresAt = jwt.expiresAt?.time
        val ut = jwt.getClaim("ut").asString()
        // Both the expiry and the "ut" claim must exist; either missing gives a Left.
        if (expiresAt != null && ut != null) {
            Either.right(AccessToken(ut, expiresAt))
        } else {
            Either.left(ApiException("Error in jwt"))
        }
    }
}

/**
 * Try turns any exception, such as from key setup or Mac.getInstance, into a Left.
 */
fun String.hmacSha1(key: String): Either<Throwable, String> = Try {
    val signingKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1")

    val mac: Mac = Mac.getInstance("HmacSHA1")
    mac.init(signingKey)
    val rawHmac: ByteArray = mac.doFinal(this.toByteArray(Charsets.UTF_8))
    // The raw HMAC bytes are turned into text by decodeToString.
    rawHmac.decodeToString()
}.toEither()

/**
 * Affects only the interceptor instance Koin returns for this qualifier; the flag takes effect on
 * the next response with an access token header.
 */
fun requestTokenUpdate() {
    KoinProvider.getKoin().get<BffAuthInterceptor>(qualifier = NetworkModule.authInterceptorQualifier).flagTokenUpdate()
}

fun setTokens(
    accessToken: String?,
    refreshToken: String?,
) {
    // Stores both values directly, with no decoding, so null clears a token.
    KoinProvider.getKoin().get<BffAuthInterceptor>(qualifier = NetworkModule.authInterceptorQualifier).setTokens(accessToken, refreshToken)
}
