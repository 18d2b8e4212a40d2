/*
 * Koin definition that creates a BFFAuthorizationProviderImpl with no arguments.
 * ClientModuleConfigurator binds it as a single BFFAuthorizationProvider, so every lookup shares
 * one instance.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.auth.BFFAuthorizationProviderImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthorizationProviderDefinition : (Scope, DefinitionParameters) -> BFFAuthorizationProviderImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BFFAuthorizationProviderImpl {
        return BFFAuthorizationProviderImpl()
    }
}
