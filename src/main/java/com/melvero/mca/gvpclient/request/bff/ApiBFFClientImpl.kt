/*
 * Builds BFFRequest services by putting together a Retrofit builder and an OkHttp builder, both
 * taken lazily from Koin with the url and logging level as parameters.
 */
package com.melvero.mca.gvpclient.request.bff

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf
import retrofit2.Retrofit

internal class ApiBFFClientImpl(url: String, loggingLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY) : ApiBFFClient, KoinComponent {

    private val adapterBuilder: Retrofit.Builder by inject {
        parametersOf(url)
    }

    private val okBuilder: OkHttpClient.Builder by inject {
        parametersOf(loggingLevel)
    }

    override fun getRequest(): BFFRequest {
        // Each getRequest call builds a fresh OkHttpClient and sets it on the shared Retrofit
        // builder before that builder creates the service.
        adapterBuilder.client(okBuilder.build())
        return adapterBuilder.build().create(BFFRequest::class.java)
    }
}
