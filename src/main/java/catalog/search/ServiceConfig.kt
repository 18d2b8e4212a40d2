package catalog.search

import app.di3.NetworkModule2
import okhttp3.OkHttpClient
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import retrofit2.Retrofit

/**
 * The recommendation engine's service at [url] (the search key's URL that NetworkModule2 resolves),
 * over NetworkModule2's client. Each call to createService builds a new service.
 */
class ServiceConfig(private val url: String) : ServiceProvider, KoinComponent {

    override fun createService(): SearchApi =
        getKoin().get<Retrofit.Builder>(Retrofit.Builder::class, null) { parametersOf(url) }
            .client(getKoin().get<OkHttpClient>(OkHttpClient::class, NetworkModule2.clientQualifier, null))
            .build()
            .create(SearchApi::class.java)
}
