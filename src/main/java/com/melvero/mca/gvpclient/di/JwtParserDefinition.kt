/*
 * Supplies the JwtParser object as the parser binding's instance, ignoring the scope and
 * parameters it is given.
 */
package com.melvero.mca.gvpclient.di

import arrow.core.Either
import com.auth0.android.jwt.JWT
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object JwtParserDefinition: Function2<Scope, DefinitionParameters, (String) -> Either<Throwable, JWT>> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = JwtParser
}
