/*
 * Checks how DefaultAuthorizationProvider picks between the access token and the refresh token.
 * The test builds JWTs whose exp claim is set relative to the current time. Koin supplies an
 * HttpRequestSigner that records every BffAuthHttpData it signs and returns a numbered signature.
 * One provider is called twice, so the second signature is "sig2".
 */
package app.bff

import android.util.Base64
import app.di3.ConfigKeys
import arrow.core.Either
import com.auth0.android.jwt.JWT
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The BFF's token renewal: a valid access token signs as Bearer, an expired one is renewed with the
 * refresh token. The clock is the app's own (ConfigKeys over SessionFacade, in seconds).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultAuthorizationProviderTest {

    /**
     * Each sign call appends here, and its signature is "sig" followed by the list size after the
     * append: the first call gives sig1, the second sig2.
     */
    private val signed = mutableListOf<BffAuthHttpData>()

    @Before
    fun start() {
        startKoin {
            modules(ConfigKeys.module(), module {
                single<HttpRequestSigner> {
                    object : HttpRequestSigner {
                        override fun sign(httpData: BffAuthHttpData): Either<Throwable, String> {
                            signed += httpData
                            return Either.right("sig${signed.size}")
                        }
                    }
                }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * exp is the current time in seconds plus expiresInSeconds, so a negative value gives a token
     * that has already expired. Header and payload are Base64url encoded without padding or
     * wrapping. The ".x" signature part is never verified when the token is parsed.
     */
    private fun jwt(expiresInSeconds: Long): JWT {
        val exp = System.currentTimeMillis() / 1000 + expiresInSeconds
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return JWT(part("""{"alg":"HS256"}""") + "." + part("""{"exp":$exp,"ut":"tok"}""") + ".x")
    }

    @Test
    fun anExpiredAccessTokenIsRenewedWithTheRefreshToken() {
        val provider = DefaultAuthorizationProvider()
        val data = BffAuthHttpData("GET", "http://127.0.0.1/bff/nsh/home")
        val access = jwt(3600)
        val refresh = jwt(7200)

        // The access token is valid for an hour, so it is sent as Bearer, and the signer receives
        // it under the "Bearer" key.
        val bearer = provider.authorize(access, refresh, data) as Either.Right
        assertEquals(AuthType.BEARER, bearer.b.type)
        assertEquals(access.toString(), bearer.b.token)
        assertEquals(mapOf("Bearer" to access.toString()), signed.last().authParameters)

        // This access token expired 60 seconds ago, so the refresh token is used. Its header
        // carries sig2 because this is the second sign call.
        val renewed = provider.authorize(jwt(-60), refresh, data) as Either.Right
        assertEquals(AuthType.REFRESH, renewed.b.type)
        assertEquals(refresh.toString(), renewed.b.token)
        assertEquals("OP Refresh=$refresh, Signature=sig2", renewed.b.toAuthorizationHeader())
    }
}
