/*
 * Koin factory body that builds an ApiBFFClientImpl from the qualifier name passed as the first
 * definition parameter, resolving nothing from the scope.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.ApiBFFClientImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ApiClientDefinition : (Scope, DefinitionParameters) -> ApiBFFClientImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ApiBFFClientImpl {
        // The caller must pass the name as the first parameter, as ParametersProvider does.
        val qualifierName : String = parameters.component1()

        return ApiBFFClientImpl(qualifierName)
    }
}
