/*
 * Factory for the device ID binding: ignores scope and parameters and always returns
 * DeviceIdProvider.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceIdDefinition : Function2<Scope, DefinitionParameters, () -> String> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = DeviceIdProvider
}
