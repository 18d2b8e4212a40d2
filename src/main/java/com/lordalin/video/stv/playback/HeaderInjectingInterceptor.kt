package com.lordalin.video.stv.playback

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the given headers to every request of the client; a header with a null value is left out.
 */
class HeaderInjectingInterceptor(private val headers: Map<String, String?>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        headers.forEach { (name, value) -> if (value != null) builder.header(name, value) }
        return chain.proceed(builder.build())
    }
}
