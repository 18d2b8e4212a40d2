/*
 * Signs each outgoing HTTP call: it asks the authorization provider for a header built from the
 * stored tokens, the method and the host-plus-path, adds an instance_id URL parameter and
 * proceeds. Token headers in the response then replace the stored tokens for later calls. Within
 * this class, token reads, updates and clearing all lock on this instance.
 */
package com.melvero.mca.gvpclient.request.bff.auth

import arrow.core.Either
import com.auth0.android.jwt.JWT
import com.melvero.mca.gvpclient.di.GvpModules
import com.melvero.mca.gvpclient.util.addURLParameter
import com.melvero.mca.gvpclient.util.logging.Logger
import com.melvero.mca.gvpclient.util.logging.getLogger
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

internal class BFFAuthenticationInterceptor : Interceptor, Logger, KoinComponent {

    private val logger: Logger = getLogger()
    private val authorizationProvider: BFFAuthorizationProvider by inject()
    private val jwtDecoder: (String) -> Either<Throwable, JWT> by inject()
    /**
     * Resolved once at construction, so every request from this interceptor carries the same
     * instance_id value.
     */
    private val instanceId: String = get<() -> String>(qualifier = GvpModules.instanceId).invoke()

    @Volatile
    var accessToken: JWT? = null
    @Volatile
    var refreshToken: JWT? = null

    @Synchronized
    fun clearTokens() {
        accessToken = null
        refreshToken = null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val url = request.url.toUrl()
        // Scheme and query are left out: authority host:8080 with path /a/b gives host:8080/a/b,
        // and that string is what gets authorized.
        val path = url.authority + url.path

        val authorizationHeader = buildAuthorizationHeader(BFFAuthHTTPData(httpMethod = request.method, url = path))

        val authenticatedRequest = request.newBuilder().addHeader(
            "Authorization",
            authorizationHeader
        )

        val response = chain.proceed(
            authenticatedRequest.addURLParameter(
                request = request,
                parameter = "instance_id" to instanceId
            ).build()
        )
        // Runs only after the server has answered, so if proceed throws, the exception propagates
        // and the stored tokens stay as they were.
        updateTokens(response)
        return response
    }

    // Falls back to an empty header when no authorization could be built
    private fun buildAuthorizationHeader(data: BFFAuthHTTPData): String = synchronized(this) {
        // Both fields are read inside one lock so the pair matches; the provider call itself runs
        // outside the lock.
        accessToken to refreshToken
    }.let { (access, refresh) ->
        authorizationProvider.authorize(
            access,
            refresh,
            data
        )
    }.fold(
        ifLeft = {
            logError(it, "toAuthorizationHeader")
            ""
        },
        ifRight = { it.toAuthorizationHeader() }
    )

    // Stores any tokens the server sends back with the response
    @Synchronized
    private fun updateTokens(response: Response) {
        // A missing header, or a token that fails to decode, keeps the previous value; decode
        // errors are only logged.
        response.header("X-OP-Access-token")?.let { accessTokenValue ->
            jwtDecoder(accessTokenValue).fold(
                ifLeft = { logError(it, "updateTokens") },
                ifRight = { accessToken = it }
            )
        }

        response.header("X-OP-Refresh-token")?.let { refreshTokenValue ->
            jwtDecoder(refreshTokenValue).fold(
                ifLeft = { logError(it, "updateTokens") },
                ifRight = { refreshToken = it }
            )
        }
    }

    private fun logError(e: Throwable, methodName: String) = error(logTag, "$logTag.[$methodName] ${e::class.java.simpleName}: ${e.message}")

    override fun log(tag: String, message: String) = logger.log(tag, message)
    override fun error(tag: String, message: String, throwable: Throwable?) = logger.error(tag, message, throwable)

    companion object {
        private val logTag = BFFAuthenticationInterceptor::class.java.simpleName
    }
}
