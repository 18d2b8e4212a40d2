/*
 * Koin definition that returns TimestampSupplier, so consumers get a function and read the time on
 * each call.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TimestampDefinition : (Scope, DefinitionParameters) -> () -> Long {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): () -> Long {
        return TimestampSupplier
    }
}
