/*
 * Creates a BFFAuthSignatureProviderImpl with no arguments. ClientModuleConfigurator binds it as a
 * single BFFAuthSignatureProvider, so every lookup shares one instance.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.auth.BFFAuthSignatureProviderImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignatureProviderDefinition : (Scope, DefinitionParameters) -> BFFAuthSignatureProviderImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BFFAuthSignatureProviderImpl {
        return BFFAuthSignatureProviderImpl()
    }
}
