/*
 * Koin definition that returns BffSignFunction, a function of two strings that yields either a
 * Throwable or a string through Arrow's Either.
 */
package com.melvero.mca.gvpclient.di

import arrow.core.Either
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SignatureFunctionDefinition : (Scope, DefinitionParameters) -> (String, String) -> Either<Throwable, String> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): (String, String) -> Either<Throwable, String> = BffSignFunction
}
