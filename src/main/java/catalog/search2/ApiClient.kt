package catalog.search2

import app.di3.NetworkModule
import retrofit2.Retrofit
import okhttp3.OkHttpClient

class ApiClient(url: String) : ServiceProvider, lz.c_2 {

    /**
     * This is resolved on first use without locking, so two threads reaching it at once may each
     * resolve it.
     */
    private val adapterBuilder: Retrofit.Builder by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().i().l().g<Retrofit.Builder>(Retrofit.Builder::class, null) { sz.b_2.b(url) }
    }

    private val okHttpClientQualifier: tz.a_2 = NetworkModule.okHttpClientQualifier
    private val okHttpClient: OkHttpClient by lazy(LazyThreadSafetyMode.NONE) {
        this@ApiClient.getKoin().i().l().g<OkHttpClient>(OkHttpClient::class, okHttpClientQualifier, null)
    }

    override fun getApiService(): SearchService =
        adapterBuilder
            .f(okHttpClient)
            .d()
            .b(SearchService::class.java)
}
