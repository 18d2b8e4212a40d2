/*
 * Registers the network stack: the log level, logging interceptor and ObjectMapper are shared
 * singles, while OkHttp builders, converter factories and Retrofit builders are created anew on
 * each request.
 */
package com.melvero.mca.gvpclient.di

import okhttp3.Interceptor
import org.koin.core.module.Module
import retrofit2.Converter

internal val NetworkModuleConfigurer: Module.() -> Unit = {
    single(definition = LogLevelProvider)
    single<Interceptor>(qualifier = GvpNetworkModule.loggingQualifier, definition = LoggingInterceptorFactory)
    single(definition = ObjectMapperFactory)
    factory(definition = OkHttpClientBuilderFactory)
    factory<Converter.Factory>(definition = RetrofitConverterFactory)
    factory(definition = RetrofitBuilderFactory)
}
