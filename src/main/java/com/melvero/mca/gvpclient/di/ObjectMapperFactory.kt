/*
 * Creates the single Jackson mapper behind the Retrofit converter, applying readingKeyNames and
 * then registering the Kotlin module for Kotlin classes.
 */
package com.melvero.mca.gvpclient.di

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val ObjectMapperFactory: (Scope, DefinitionParameters) -> ObjectMapper = { _, _ ->
    ObjectMapper().readingKeyNames().registerModule(KotlinModule())
}
