/*
 * Holds one lazily built OkHttp client whose connection pool, timeouts and dispatcher are shared
 * by every builder derived from it. createClientBuilder derives a builder and adds a User-Agent
 * interceptor. Callers may then add cookie handling with withCookies before building their own
 * client.
 */
package app.player.util

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import config.AppInfo
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Response

internal object HttpClientUtil {
    private val clientLazy = lazy {
        OkHttpClient.Builder().also { builder ->
            builder.connectionPool(ConnectionPool(4, 100L, TimeUnit.MILLISECONDS))
            builder.connectTimeout(15000L, TimeUnit.MILLISECONDS)
            builder.readTimeout(15000L, TimeUnit.MILLISECONDS)
            builder.writeTimeout(15000L, TimeUnit.MILLISECONDS)
            // Four threads run asynchronous calls, while synchronous execute calls run on the
            // caller's thread.
            val dispatcher = Executors.newFixedThreadPool(4)
            builder.dispatcher(Dispatcher(dispatcher))
            builder.followRedirects(true)
            builder.followSslRedirects(true)
            builder.retryOnConnectionFailure(true)
        }.build()
    }

    private val client by clientLazy

    @JvmStatic
    fun withCookies(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Each call makes a new CookieManager and also installs it as the JVM-wide default
        // CookieHandler, replacing any earlier one.
        val cookieManager = CookieManager()
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        builder.cookieJar(JavaNetCookieJar(cookieManager))
        CookieHandler.setDefault(cookieManager)
        return builder
    }

    @JvmStatic
    fun createClientBuilder() = client.newBuilder().withUserAgent().identity()

    internal fun OkHttpClient.Builder.withUserAgent(): OkHttpClient.Builder {
        // The agent is read once here, so a client built from this builder keeps that value.
        val userAgent = AppInfo.userAgent()
        addInterceptor(Interceptor { chain -> userAgentInterceptor(userAgent, chain) })
        return this
    }

    // Replaces any existing User-Agent header with the app's one
    private fun userAgentInterceptor(userAgent: String, chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", userAgent)
            .build()

        return chain.proceed(request)
    }
}
