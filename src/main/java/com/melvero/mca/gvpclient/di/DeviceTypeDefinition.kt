/*
 * Factory for the device type binding: ignores scope and parameters and always returns
 * DeviceTypeProvider.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceTypeDefinition: Function2<Scope, DefinitionParameters, () -> String> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = DeviceTypeProvider
}
