package com.lordalin.video.stv.mock

import android.content.Context
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.mock.model.mockResponses
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.InputStream

/**
 * The MockResponseInterceptor class is a custom Interceptor implementation that intercepts HTTP requests
 * and answers the mocked ones with a response read from a raw resource
 *
 */
class MockResponseInterceptor(private val context: Context) : Interceptor {
    private val tag = MockResponseInterceptor::class.java.simpleName

    /**
     * Intercepts the given [Chain] and returns a mock response when the request URL contains a mocked
     * API name, otherwise proceeds with the chain.
     *
     * @param chain The [Chain] representing the HTTP request chain.
     * @return The mock response or the response of the chain.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()

        // mapOf keeps insertion order, so when several keys occur in the URL the first listed one
        // wins. Matching is a plain substring test on the whole URL, query string included.
        mockResponses.forEach {
            if (url.contains(it.key)) {
                val input: InputStream = context.resources.openRawResource(it.value.jsonPath)
                // use closes the reader and the raw resource stream once the whole file has been
                // read.
                val result = input.bufferedReader().use { it.readText() }
                Logger.log(tag, "Request ${it.key} was intercepted: $result")
                // Returning here skips chain.proceed, so a matched request never reaches the
                // network.
                return Response.Builder()
                    .code(it.value.code)
                    .message(result)
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_0)
                    .body(
                        result.toResponseBody("application/json".toMediaTypeOrNull())
                    )
                    .addHeader("content-type", "application/json")
                    .build()
            }
        }

        return chain.proceed(chain.request())
    }
}
