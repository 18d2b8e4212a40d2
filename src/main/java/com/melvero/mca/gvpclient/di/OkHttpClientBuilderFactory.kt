/*
 * Returns a fresh, unbuilt OkHttp builder with 30-second connect, read and write timeouts and two
 * interceptors, so callers can still add settings before building.
 */
package com.melvero.mca.gvpclient.di

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val OkHttpClientBuilderFactory: (Scope, DefinitionParameters) -> OkHttpClient.Builder = { scope, _ ->
    OkHttpClient.Builder()
        .connectTimeout(30000L, TimeUnit.MILLISECONDS)
        .readTimeout(30000L, TimeUnit.MILLISECONDS)
        .writeTimeout(30000L, TimeUnit.MILLISECONDS)
        .addInterceptor(scope.get<Interceptor>(qualifier = AuthModule.authInterceptorQualifier))
        .addInterceptor(scope.get<Interceptor>(qualifier = GvpNetworkModule.loggingQualifier))
}
