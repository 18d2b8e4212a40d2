package app.network

import app.di3.ConfigKeys
import vx.e0_2
import vx.w_2
import org.koin.core.KoinComponent

class UserAgentInterceptor : w_2, KoinComponent {
    override fun a(chain: w_2.a_2): e0_2 {
        val request = chain.f()
        val requestBuilder = request.i()

        // Looked up on every request, so a changed user agent applies from the next call.
        val userAgent = getKoin().get<String>(String::class, ConfigKeys.getUserAgentKey(), null)

        return chain.a(requestBuilder.a("User-Agent", userAgent).r(request.k()).b())
    }

    companion object
}
