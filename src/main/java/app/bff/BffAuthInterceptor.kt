/*
 * Adds a signed Authorization header and a User-Agent to each request and uses each response to
 * keep the stored session tokens current. intercept gathers the method, host plus path and
 * parameters into BffAuthHttpData. buildAuthorizationHeader parses both stored tokens as JWTs and
 * hands them, with that data, to the AuthorizationProvider taken from Koin. After the call,
 * handleResponse handles an expired session, clears tokens on an unauthorized reply, or stores new
 * tokens from response headers. The tokenUpdatePending flag, set by flagTokenUpdate, decides
 * whether the next access token header is also decoded and saved.
 */
package app.bff

import app.SessionFacade
import app.auth.AuthRepository
import app.di3.ConfigKeys
import app.di3.JwtDecoderModule
import app.util.applyParameters
import app.util.InvalidTokenHandler
import app.mapping.JsonUtils2
import arrow.core.Either
import arrow.core.orNull
import com.auth0.android.jwt.JWT
import com.melvero.mca.gvpclient.model.bff.BFFErrors
import com.melvero.mca.gvpclient.model.isUnauthorized
import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.koin.core.KoinComponent

class BffAuthInterceptor() : Interceptor, KoinComponent {
    /**
     * Set by flagTokenUpdate and reset by persistAccessToken after the next access token header
     * arrives, whether or not decoding succeeded.
     */
    private var tokenUpdatePending = false

    private fun logError(
        throwable: Throwable,
        fn: String,
    ) {
        // Error details are read but not reported.
        throwable.javaClass
        throwable.message
    }

    private val session: AuthRepository by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AuthRepository>() }
    private val authorizationProvider: AuthorizationProvider by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<AuthorizationProvider>() }

    private val jwtParser: (String) -> Either<Throwable, JWT> by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<(String) -> Either<Throwable, JWT>>(JwtDecoderModule.qualifier)
    }

    /**
     * Branch order matters: the expired-session check runs before the unauthorized check, so a
     * failed response carrying that error code never reaches clearTokens.
     */
    private fun handleResponse(response: Response): Response {
        return when {
            !response.isSuccessful && isSessionExpired(response) -> {
                // The response is closed here because it is not handed back to the caller.
                response.close()
                InvalidTokenHandler.throwOnInvalidProfileToken<Response>()
            }
            // Tokens are stored only from responses that are not unauthorized, so such a reply
            // never overwrites them.
            response.isUnauthorized() -> response.apply { clearTokens() }
            else -> response.apply { storeTokensFromHeaders(this) }
        }
    }

    private fun setAccessToken(token: String?) {
        this.session.setPlatformId(token)
    }

    private fun setRefreshToken(token: String?) {
        this.session.setOidcState(token)
    }

    @JvmName("currentAuthorizationProvider")
    private fun getAuthorizationProvider(): AuthorizationProvider = authorizationProvider

    private fun getInstanceId(): String = getKoin().get<() -> String>(qualifier = ConfigKeys.instanceIdKey)()

    /**
     * A missing token or a parse failure both yield null, which DefaultAuthorizationProvider
     * treats as having no token and answers with BASIC authorization.
     */
    private fun parseJwt(tokenStr: String?): JWT? {
        if (tokenStr == null)
            return null
        return when (val result = jwtParser(tokenStr)) {
            is Either.Right -> result.b
            is Either.Left -> {
                logError(result.a, "getJWTFromString")
                null
            }
        }
    }

    private fun readBodyString(body: RequestBody?): String {
        if (body == null)
            return ""
        // Writes the whole body into a buffer and reads it back as UTF-8 text.
        val bodyBuffer = Buffer()
        body.writeTo(bodyBuffer)
        return bodyBuffer.readUtf8()
    }

    private fun getRequestParams(request: Request): List<Pair<String, String>> {
        // Each value of a repeated name becomes its own pair, so ?a=1&a=2 gives (a,1),(a,2); URL
        // pairs come before body pairs.
        val urlParams = request.url.queryParameterNames
            .flatMap { name -> request.url.queryParameterValues(name).filterNotNull().map { value -> name to value } }
        val bodyParams = request.body?.let { parseFormBody(it) } ?: emptyList()

        return urlParams + bodyParams
    }

    private fun getUserAgent(): String = getKoin().get<String>(qualifier = ConfigKeys.userAgentKey)

    private fun storeTokensFromHeaders(response: Response) {
        response.header("X-OP-Access-token")?.let {
            setAccessToken(it)
            persistAccessToken(it)
        }
        response.header("X-OP-Refresh-token")?.let(::setRefreshToken)
    }

    private fun isGetRequest(request: Request): Boolean = request.method == "GET"

    /**
     * peekBody reads a copy, so the body stays readable downstream; any parse or read exception
     * counts as not expired.
     */
    private fun isSessionExpired(response: Response): Boolean {
        try {
            val parsedError =
                JsonUtils2.fromJson(response.peekBody(Long.MAX_VALUE).string(), BFFErrors::class.java)
            // Only the first error's code is compared.
            return parsedError?.errors?.firstOrNull()?.code == "324"
        } catch (e: Exception) {
            return false
        }
    }

    private fun buildAuthorizationHeader(httpData: BffAuthHttpData): String {
        // The access token is read from sessionId and the refresh token from customPartition.
        val jwtToken = parseJwt(session.sessionId)
        val refreshToken = parseJwt(session.customPartition)

        // If authorization fails, the empty string becomes the header value and the request still
        // proceeds.
        return getAuthorizationProvider()
            .authorize(jwtToken, refreshToken, httpData)
            .fold(
                ifRight = { auth -> auth.toAuthorizationHeader() },
                ifLeft = { error ->
                    logError(error, "toAuthorizationHeader")
                    ""
                },
            )
    }

    /**
     * Splits on & and then on =, taking the first and last parts: "a=1" gives (a,1), "a=1=2" gives
     * (a,2), and "flag" gives (flag,flag); an empty body gives one ("","") pair.
     */
    private fun parseFormBody(body: RequestBody): List<Pair<String, String>> =
        readBodyString(body).split("&").map { params ->
            params.split("=").let {
                it.first() to it.last()
            }
        }

    /**
     * Makes the next access token header also be decoded and saved through
     * session.saveAccessToken.
     */
    fun flagTokenUpdate() {
        tokenUpdatePending = true
    }

    private fun persistAccessToken(token: String) {
        if (tokenUpdatePending) {
            // A token that fails to decode is silently skipped.
            decodeAccessToken(token).orNull()?.let(session::saveAccessToken)
        }
        tokenUpdatePending = false
    }

    fun setTokens(
        accessToken: String?,
        refreshToken: String?,
    ) {
        setAccessToken(accessToken)
        setRefreshToken(refreshToken)
    }

    fun clearTokens() {
        this.setAccessToken(null)
        this.setRefreshToken(null)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val httpMethod = originalRequest.method
        val url = originalRequest.url.toUrl()
        // The signed location has no scheme or query, e.g. "api.host:8080/v1/items".
        val authorityAndPath = "${url.authority}${url.path}"
        val requestParams = getRequestParams(originalRequest)

        // The header is computed from the original request, so the query parameters added below
        // for GET are not part of the signed data.
        val authHeader = buildAuthorizationHeader(BffAuthHttpData(httpMethod, authorityAndPath, requestParams))

        val requestBuilder =
            originalRequest
                .newBuilder()
                .header("Authorization", authHeader)
                .header("User-Agent", getUserAgent())
        // Only GET requests receive instance_id, plus apiHubResponse=true when SessionFacade
        // enables it.
        if (isGetRequest(originalRequest)) {
            val newQueryParams =
                mutableListOf(
                    "instance_id" to getInstanceId(),
                )
            if (SessionFacade.isApiHubResponseEnabled()) {
                newQueryParams.add("apiHubResponse" to "true")
            }
            requestBuilder.applyParameters(
                request = originalRequest,
                parameters = newQueryParams,
            )
        }
        val response = chain.proceed(requestBuilder.build())
        return handleResponse(response)
    }

    companion object
}
