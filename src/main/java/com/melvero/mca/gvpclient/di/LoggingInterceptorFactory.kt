/*
 * Creates the OkHttp logging interceptor, taking its level from the Koin graph (the
 * LogLevelProvider single) instead of fixing it here.
 */
package com.melvero.mca.gvpclient.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val LoggingInterceptorFactory: (Scope, DefinitionParameters) -> HttpLoggingInterceptor = { scope, _ ->
    HttpLoggingInterceptor().apply {
        level = scope.get()
    }
}
