package catalog.search2

import app.di3.NetworkModule
import b00.u_2
import vx.a0_2
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier

class ApiClient(url: String) : ServiceProvider, KoinComponent {

    /**
     * This is resolved on first use without locking, so two threads reaching it at once may each
     * resolve it.
     */
    private val adapterBuilder: u_2.b_2 by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<u_2.b_2>(u_2.b_2::class, null) { parametersOf(url) }
    }

    private val okHttpClientQualifier: Qualifier = NetworkModule.okHttpClientQualifier
    private val okHttpClient: a0_2 by lazy(LazyThreadSafetyMode.NONE) {
        this@ApiClient.getKoin().get<a0_2>(a0_2::class, okHttpClientQualifier, null)
    }

    override fun getApiService(): SearchService =
        adapterBuilder
            .f(okHttpClient)
            .d()
            .b(SearchService::class.java)
}
