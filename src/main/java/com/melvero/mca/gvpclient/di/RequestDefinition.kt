/*
 * Builds a BFFRequest by resolving an ApiBFFClient with the qualifier name forwarded, then calling
 * getRequest on it. ApiBFFClient is a factory, so each request gets a new client.
 */
package com.melvero.mca.gvpclient.di

import com.melvero.mca.gvpclient.request.bff.ApiBFFClient
import com.melvero.mca.gvpclient.request.bff.BFFRequest
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestDefinition : (Scope, DefinitionParameters) -> BFFRequest {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) : BFFRequest {
        val qualifierName : String = parameters.component1()
        // Only the name is wrapped again, so no other parameters reach the client.
        val params = ParametersProvider(qualifierName)
        return (scope.get<ApiBFFClient>(parameters = params)).getRequest()
    }
}
