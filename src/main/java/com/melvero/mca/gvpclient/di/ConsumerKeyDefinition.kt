/*
 * Factory for the consumer key binding: ignores scope and parameters and always returns
 * ConsumerKeySupplier.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConsumerKeyDefinition: Function2<Scope, DefinitionParameters, () -> String> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ConsumerKeySupplier
}
