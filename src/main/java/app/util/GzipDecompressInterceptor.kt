/*
 * Unzips gzip-encoded responses in an OkHttp chain: intercept lets the request proceed, then, if
 * the Content-Encoding header is exactly gzip and a body exists, it swaps in a body that inflates
 * through GZIPInputStream as it is read.
 */
package app.util

import java.io.IOException
import java.util.zip.GZIPInputStream
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.buffer
import okio.source

class GzipDecompressInterceptor : Interceptor {
    private fun gunzipBody(body: ResponseBody?): ResponseBody? {
        return body?.let {
            // The length is -1 because the inflated size isn't known before reading. The original
            // content type is kept.
            GZIPInputStream(it.byteStream()).source().buffer().asResponseBody(
                it.contentType(),
                -1L
            )
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        val originalBody = originalResponse.body
        return if (originalResponse.header("Content-Encoding") == "gzip" && originalBody != null) {
            originalResponse.newBuilder()
                .body(gunzipBody(originalBody))
                .build()
        } else originalResponse
    }

    companion object
}
