/*
 * Builds a Retrofit converter from the shared ObjectMapper, so request and response bodies use its
 * settings.
 */
package com.melvero.mca.gvpclient.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.converter.jackson.JacksonConverterFactory

internal val RetrofitConverterFactory: (Scope, DefinitionParameters) -> JacksonConverterFactory = { scope, _ ->
    JacksonConverterFactory.create(scope.get<ObjectMapper>())
}
