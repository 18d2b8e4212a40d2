/*
 * Builds the GvpApi implementation for one base URL. A Koin-supplied Retrofit builder,
 * parameterized with the URL, is combined with a copy of a Koin-supplied OkHttpClient whose
 * timeouts come from SessionFacade.
 */
package app.network

import app.SessionFacade
import app.di3.NetworkModule4
import app.util.secondsToMillis
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

class RetrofitServiceProvider(url: String) : KoinComponent, ServiceProvider {

    /**
     * LazyThreadSafetyMode.NONE takes no lock, so first access must not race across threads.
     */
    private val adapterBuilder by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<retrofit2.Retrofit.Builder>(retrofit2.Retrofit.Builder::class, null) { parametersOf(url) }
    }

    private val httpClient by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<OkHttpClient>(OkHttpClient::class, NetworkModule4.getHttpClientQualifier(), null)
    }

    /**
     * Each call builds a new client and Retrofit instance, reading the timeouts at that moment.
     */
    override fun getService(): GvpApi =
        adapterBuilder
            .client(buildHttpClient())
            .build()
            .create(GvpApi::class.java)

    private fun buildHttpClient(): OkHttpClient {
        // newBuilder shares the base client's connection pool and interceptors; the SessionFacade
        // timeouts pass through secondsToMillis and are applied in milliseconds.
        return httpClient.newBuilder()
            .connectTimeout(SessionFacade.timeouts().connectTimeout.toLong().secondsToMillis(), TimeUnit.MILLISECONDS)
            .readTimeout(SessionFacade.timeouts().readTimeout.toLong().secondsToMillis(), TimeUnit.MILLISECONDS)
            .writeTimeout(SessionFacade.timeouts().writeTimeout.toLong().secondsToMillis(), TimeUnit.MILLISECONDS)
            .build()
    }
}
