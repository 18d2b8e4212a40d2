package app.network

import app.di3.ConfigKeys
import okhttp3.Response
import okhttp3.Interceptor
import org.koin.core.KoinComponent

class UserAgentInterceptor : Interceptor, KoinComponent {
    override fun a(chain: Interceptor.Chain): Response {
        val request = chain.f()
        val requestBuilder = request.i()

        // Looked up on every request, so a changed user agent applies from the next call.
        val userAgent = getKoin().get<String>(String::class, ConfigKeys.getUserAgentKey(), null)

        return chain.a(requestBuilder.a("User-Agent", userAgent).r(request.k()).b())
    }

    companion object
}
