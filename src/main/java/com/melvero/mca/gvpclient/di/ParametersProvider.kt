/*
 * Builds Koin DefinitionParameters when invoked, with the stored qualifier name as the only
 * parameter, in the first position that ApiClientDefinition reads.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal class ParametersProvider(
        private val qualifierName: String
) : () -> DefinitionParameters {
    override fun invoke(): DefinitionParameters {
        return parametersOf(qualifierName)
    }
}
