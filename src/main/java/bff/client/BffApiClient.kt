/*
 * Creates the BFFRequest implementation by combining a Retrofit.Builder, resolved from Koin for
 * the given base URL, with a qualified OkHttpClient, also from Koin.
 */
package bff.client

import app.di3.NetworkModule
import kotlin.LazyThreadSafetyMode.NONE
import okhttp3.OkHttpClient
import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf
import retrofit2.Retrofit

class BffApiClient(url: String) : BffApiProvider, KoinComponent {

    /**
     * The builder is created on first use with url as a Koin parameter. LazyThreadSafetyMode.NONE
     * has no locking, so concurrent first access may resolve it more than once.
     */
    private val adapterBuilder : Retrofit.Builder by lazy(NONE){
        getKoin().get{ parametersOf(url) }
    }

    /**
     * The client is selected by NetworkModule.clientQualifier, so its interceptors and timeouts
     * come from that Koin definition.
     */
    private val serviceConfig: OkHttpClient by lazy(NONE) {
        getKoin().get(qualifier = NetworkModule.clientQualifier)
    }

    /**
     * Every call builds a new Retrofit instance and a new service proxy. client() also sets the
     * client on the shared builder each time.
     */
    override fun getBffApi() : BFFRequest {
        return adapterBuilder
                .client(serviceConfig)
                .build()
                .create(BFFRequest::class.java)
    }
}
