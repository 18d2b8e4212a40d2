package com.lordalin.video.stv.helper

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request of the client with the given User-Agent header.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
