/*
 * Factory for the instance ID binding: ignores scope and parameters and always returns
 * InstanceIdProvider.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InstanceIdDefinition : Function2<Scope, DefinitionParameters, () -> String> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = InstanceIdProvider
}
