/*
 * Builds OkHttp client builders that share one configured user-agent string. Each call to
 * createClient sets up its own cookie manager, connection pool and thread-pool dispatcher, and
 * turns on redirects and connection retries. It also adds UserAgentInterceptor with the chosen
 * agent. A Builder is returned, so callers can add settings before build().
 */
package com.lordalin.video.stv.helper

import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.internal.userAgent as okHttpUserAgent

object OkHttpConfig {
    private val TAG: String = OkHttpConfig::class.java.simpleName

    var userAgent: String = okHttpUserAgent
        set(value) {
            // Each set starts again from OkHttp's default agent, not the previous value, and then
            // replaces spaces; setting "Smart TV" gives the default followed by "_(Smart_TV)".
            field = "$okHttpUserAgent ($value)".replace(" ", "_")
        }

    fun createClient(
        maxIdleConnections: Int = 10,
        userAgentParam: String = this.userAgent,
        callTimeout: Long = 10000
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            // A fresh manager that accepts all cookies is made for each call and is also installed
            // as the process-wide CookieHandler, so the most recent call replaces the default.
            val cookieManager = CookieManager().apply {
                setCookiePolicy(CookiePolicy.ACCEPT_ALL)
            }
            cookieJar(JavaNetCookieJar(cookieManager))
            CookieHandler.setDefault(cookieManager)
            // Keeps up to maxIdleConnections idle connections, each for only 100 ms.
            connectionPool(
                ConnectionPool(
                    maxIdleConnections,
                    100,
                    TimeUnit.MILLISECONDS
                )
            )
            callTimeout(callTimeout, TimeUnit.MILLISECONDS)
            // Each call creates its own fixed pool of 10 threads for the dispatcher.
            val threadPoolExecutor = Executors.newFixedThreadPool(10)
            val dispatcher = Dispatcher(threadPoolExecutor)
            dispatcher(dispatcher)
            followRedirects(true)
            followSslRedirects(true)
            retryOnConnectionFailure(true)
            networkInterceptors().add(UserAgentInterceptor(userAgentParam))
        }
    }
}
