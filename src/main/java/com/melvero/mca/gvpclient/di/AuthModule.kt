/*
 * Koin module provider whose bindings come from ClientModuleConfigurator. It also holds the
 * qualifier that tells the shared authentication interceptor apart from other Interceptor
 * bindings.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object AuthModule: ModuleProvider {

    internal val authInterceptorQualifier: Qualifier = named("NAMED_AUTH_INTERCEPTOR")


    override fun createModule(): Module {
        return module {
            ClientModuleConfigurator.run { configure() }
        }
    }
}
