/*
 * Koin definition that hands out NonceFunction as an (Int) -> String and ignores scope and
 * parameters.
 */
package com.melvero.mca.gvpclient.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NonceDefinition : (Scope, DefinitionParameters) -> (Int) -> String {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): (Int) -> String = NonceFunction
}
