/*
 * Supplies HEADERS as the HTTP log level, so request and response lines and headers are logged but
 * not bodies.
 */
package com.melvero.mca.gvpclient.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val LogLevelProvider: (Scope, DefinitionParameters) -> HttpLoggingInterceptor.Level = { _, _ ->
    HttpLoggingInterceptor.Level.HEADERS
}
