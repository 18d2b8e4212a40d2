/*
 * Koin definition that ignores scope and parameters and returns the ConsumerSecretSupplier object,
 * so callers read the value later.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConsumerSecretDefinition : (Scope, DefinitionParameters) -> () -> String {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): () -> String {
        return ConsumerSecretSupplier
    }
}
