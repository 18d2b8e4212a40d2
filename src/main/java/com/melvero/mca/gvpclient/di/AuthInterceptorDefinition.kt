/*
 * Koin definition that returns a new BFFAuthenticationInterceptor. ClientModuleConfigurator
 * registers it as a single Interceptor under a qualifier, so every lookup shares one instance.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.auth.BFFAuthenticationInterceptor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthInterceptorDefinition : (Scope, DefinitionParameters) -> BFFAuthenticationInterceptor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BFFAuthenticationInterceptor {
        return BFFAuthenticationInterceptor()
    }
}
