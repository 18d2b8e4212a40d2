package catalog.search2

import app.di3.NetworkModule
import b00.u_2
import vx.a0_2

class ApiClient(url: String) : ServiceProvider, lz.c_2 {

    /**
     * This is resolved on first use without locking, so two threads reaching it at once may each
     * resolve it.
     */
    private val adapterBuilder: u_2.b_2 by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().i().l().g<u_2.b_2>(u_2.b_2::class, null) { sz.b_2.b(url) }
    }

    private val okHttpClientQualifier: tz.a_2 = NetworkModule.okHttpClientQualifier
    private val okHttpClient: a0_2 by lazy(LazyThreadSafetyMode.NONE) {
        this@ApiClient.getKoin().i().l().g<a0_2>(a0_2::class, okHttpClientQualifier, null)
    }

    override fun getApiService(): SearchService =
        adapterBuilder
            .f(okHttpClient)
            .d()
            .b(SearchService::class.java)
}
