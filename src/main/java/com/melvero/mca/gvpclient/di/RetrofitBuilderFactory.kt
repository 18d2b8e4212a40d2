/*
 * Expects the base URL as the first definition parameter; Retrofit needs a trailing slash, so one
 * is appended, e.g. "a/b" becomes "a/b/".
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit

internal val RetrofitBuilderFactory: (Scope, DefinitionParameters) -> Retrofit.Builder = { scope, parameters ->
    val baseUrl = parameters.component1<String>()
    Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "${baseUrl}/")
        .addConverterFactory(scope.get<Converter.Factory>())
}
