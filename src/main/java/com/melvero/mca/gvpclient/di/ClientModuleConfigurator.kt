/*
 * Extension that fills a Koin module with the client bindings, each delegating to a definition
 * object and passing the lookup's DefinitionParameters through. Singles are built once and then
 * shared. Factories are built again on every lookup from the caller's parameters.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.ApiBFFClient
import com.melvero.mca.gvpclient.request.bff.auth.BFFAuthSignatureProvider
import com.melvero.mca.gvpclient.request.bff.auth.BFFAuthorizationProvider
import okhttp3.Interceptor
import org.koin.core.module.Module

internal object ClientModuleConfigurator {

    fun Module.configure(): Unit {

        single<Interceptor>(AuthModule.authInterceptorQualifier) { AuthInterceptorDefinition.invoke(this, it) }
        factory<ApiBFFClient> { ApiClientDefinition.invoke(this, it) }
        // RequestDefinition resolves ApiBFFClient on its own, so the factory above must be
        // registered in the same graph.
        factory { RequestDefinition.invoke(this, it) }
        factory { RepositoryDefinition.invoke(this, it) }
        single<BFFAuthSignatureProvider> { SignatureProviderDefinition.invoke(this, it) }
        single<BFFAuthorizationProvider> { AuthorizationProviderDefinition.invoke(this, it) }
    }
}
