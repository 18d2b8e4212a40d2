/*
 * An OkHttp interceptor that handles token expiry for requests whose host occurs in
 * SessionFacade.baseUrl. It sends each such request through the base retry logic and then reads
 * the JSON body's StatusCode. On 323 it renews the token through AuthRepository and reads the
 * stored session's access token. It then re-signs the query parameters with RequestSigner and
 * resends, recursing through sendWithRetry until maxRetries renewals have happened. On 324 it
 * closes the response and defers to InvalidTokenHandler, and requests to other hosts go straight
 * to chain.proceed.
 */
package app.network

import app.SessionFacade
import app.auth.AuthRepository
import app.di3.NetworkModule4
import app.paging.RetryInterceptor
import app.tuple.Result
import app.util.InvalidTokenHandler
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import session.usecases.SessionSupplier
import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import java.io.IOException

/**
 * Interceptor for API requests that renews the access token when a response
 * reports an expired token (status code 323), re-signs the request with the
 * new token and sends it again.
 */
class UniapiRetryInterceptor : RetryInterceptor() {

    /**
     * Resolved from Koin on first use rather than at construction, so the binding only has to
     * exist once the first API request arrives.
     */
    private val apiClient by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<AuthRepository>(AuthRepository::class, null, null)
    }

    private val sessionManager by lazy(LazyThreadSafetyMode.NONE) {
        // Uses the RequestSigner bound under the OAuth qualifier from NetworkModule4; another
        // qualifier would resolve a different binding.
        getKoin().get<RequestSigner>(
            RequestSigner::class,
            NetworkModule4.getOauthUtilsDelegateQualifier(),
            null
        )
    }

    /**
     * tryCount counts renewals so far, and each renewal calls back here with tryCount + 1, so with
     * maxRetries of 2 at most two renewals happen. After that, a still-expired 323 response is
     * returned as is, because the 324 branch does not match it.
     */
    private fun sendWithRetry(chain: Interceptor.Chain, request: Request, tryCount: Int): Response {
        var response = sendFirstAttempt(chain, request)
        if (isTokenExpired(response) && tryCount < maxRetries) {
            // Closed before being replaced so its connection and body are released.
            response.close()
            response = renewTokenAndRequest(chain, request, tryCount)
        } else if (isSessionInvalid(response)) {
            response.close()
            response = InvalidTokenHandler.throwOnInvalidProfileToken()
        }
        return response
    }

    private fun hasStatusCode(response: Response, statusCodeResponse: Int): Boolean {
        return try {
            // peekBody copies the body without consuming it, so the returned response can still be
            // read downstream; a non-JSON body or a missing StatusCode becomes an IOException.
            val body = response.peekBody(Long.MAX_VALUE).string()
            return JSONObject(body).getInt("StatusCode") == statusCodeResponse
        } catch (e: Exception) {
            throw IOException("Cannot parse response body")
        }
    }

    /**
     * Replaces the query of the request with the original parameters signed
     * with the given access token.
     */
    private fun signRequest(
        originalRequest: Request,
        accessToken: String
    ): Request {
        val urlBuilder = originalRequest.url.newBuilder()
        for (name in originalRequest.url.queryParameterNames) {
            urlBuilder.removeAllQueryParameters(name)
        }
        val path = urlBuilder.toString().replace(SessionFacade.baseUrl, "")

        val method = originalRequest.method
        // Drops oauth* parameters and token so the signer produces fresh ones. If a name repeats,
        // only its first value survives, because queryParameter returns the first value and toMap
        // keeps one entry per key.
        val queryParameters = originalRequest.url.queryParameterNames
            .filter { !it.startsWith("oauth") && it != "token" }
            .mapNotNull { name ->
                originalRequest.url.queryParameter(name)?.let { value ->
                    name to value
                }
            }.toMap()
        // The new access token is passed only when the original request carried a token parameter,
        // so requests sent without one are re-signed without one.
        val oauthRequestParams = sessionManager.sign(
            SessionFacade.baseUrl,
            if (originalRequest.url.queryParameter("token") == null) null else accessToken,
            path,
            SessionFacade.getConsumerKey(),
            SessionFacade.getConsumerSecret(),
            SessionFacade.getTimestamp(),
            method,
            queryParameters
        )
        // The signer's output is appended to the emptied builder, so the rebuilt URL carries only
        // the signed parameter set.
        for ((key, value) in oauthRequestParams) {
            urlBuilder.addQueryParameter(key, value)
        }
        val url = urlBuilder.build()
        // Method, headers and body are kept; only the URL changes.
        return originalRequest.newBuilder().url(url).build()
    }

    /**
     * Verifies that a given request is an api request
     */
    private fun isApiRequest(request: Request): Boolean {
        val hostname = request.url.host
        // Matched by substring, so any host whose name occurs anywhere in baseUrl counts as an API
        // host.
        return SessionFacade.baseUrl.contains(hostname)
    }

    private fun isSessionInvalid(response: Response): Boolean {
        return hasStatusCode(response, 324)
    }

    private fun isTokenExpired(response: Response): Boolean {
        return hasStatusCode(response, 323)
    }

    /**
     * Sends the request through the base retry logic.
     */
    private fun sendFirstAttempt(chain: Interceptor.Chain, request: Request): Response {
        // Always starts the base retry at attempt 0, independent of the token renewal count.
        return chain.retryRequest(request, 0, maxRetries)
    }

    private fun renewTokenAndRequest(
        chain: Interceptor.Chain,
        request: Request,
        tryCount: Int
    ): Response {
        // intercept cannot suspend, so runBlocking holds the OkHttp calling thread until the
        // renewal finishes.
        val result = runBlocking {
            apiClient.isTokenExpired()
        }
        return when (result) {
            is Result.Success -> {
                result.value
                // The new token is read from the stored session rather than from the result; a
                // null session or token ends with an IOException.
                val storedSession = getKoin().get<SessionSupplier>(SessionSupplier::class, null, null).invoke()

                val accessToken = storedSession?.accessToken?.token
                if (accessToken != null) {
                    val newRequest = signRequest(
                        originalRequest = request,
                        accessToken = accessToken
                    )
                    // Recurses so the resent request is checked again for 323 and 324.
                    sendWithRetry(chain, newRequest, tryCount + 1)
                } else throw IOException("Not stored session")
            }

            is Result.Failure -> throw IOException("Cannot renew token", result.value)
        }
    }

    /**
     * Sends API requests with token handling and passes other requests on unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Non-API requests skip both the base retry and the token handling.
        return if (isApiRequest(request))
            sendWithRetry(chain, request, 0)
        else
            chain.proceed(request)
    }
}
