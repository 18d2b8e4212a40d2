/*
 * Produces a SearchService from two Koin lookups, both resolved lazily on first use: a
 * Retrofit.Builder created with the base URL as parameter, and a qualified OkHttpClient. It then
 * attaches the client and builds the proxy.
 */
package catalog.search2

import app.di3.NetworkModule3
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier

class ApiClient(url: String) : ServiceProvider, KoinComponent {

    private val adapterBuilder: Retrofit.Builder by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Retrofit.Builder>(Retrofit.Builder::class, null) { parametersOf(url) }
    }

    private val okHttpClientQualifier: Qualifier = NetworkModule3.okHttpClientQualifier
    private val okHttpClient: OkHttpClient by lazy(LazyThreadSafetyMode.NONE) {
        this@ApiClient.getKoin().get<OkHttpClient>(OkHttpClient::class, okHttpClientQualifier, null)
    }

    /**
     * Each call builds a fresh Retrofit and proxy on the one shared builder, and sets its client
     * again every time.
     */
    override fun getApiService(): SearchService =
        adapterBuilder
            .client(okHttpClient)
            .build()
            .create(SearchService::class.java)
}
