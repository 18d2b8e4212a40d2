/*
 * OkHttp interceptor that adds a User-Agent, looked up from Koin per request, to every call.
 */
package app.network

import app.di3.ConfigKeys
import okhttp3.Response
import okhttp3.Interceptor
import org.koin.core.KoinComponent

class UserAgentInterceptor : Interceptor, KoinComponent {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        val userAgent = getKoin().get<String>(String::class, ConfigKeys.userAgentKey, null)

        // addHeader appends rather than replaces, so a User-Agent already on the request stays
        // alongside this one.
        return chain.proceed(requestBuilder.addHeader("User-Agent", userAgent).url(request.url).build())
    }

    companion object
}
