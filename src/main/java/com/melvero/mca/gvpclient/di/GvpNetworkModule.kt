/*
 * Builds a Koin module from NetworkModuleConfigurer whose singles are created lazily and may not
 * override existing bindings; loggingQualifier names the logging interceptor.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object GvpNetworkModule : ModuleProvider {

    val loggingQualifier = named("NAMED_LOGGING_INTERCEPTOR")

    override fun createModule(): Module = module(
        createdAtStart = false,
        override = false,
        moduleDeclaration = NetworkModuleConfigurer,
    )
}
