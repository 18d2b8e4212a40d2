/*
 * Registers the JWT parser in a Koin module's root scope as a single, unqualified binding built by
 * JwtParserDefinition.
 */
package com.melvero.mca.gvpclient.di

import arrow.core.Either
import com.auth0.android.jwt.JWT
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module

internal object JwtParserBinding : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // Provides a singleton binding for the JWT token parser
        val parserDefinition = BeanDefinition<(String) -> Either<Throwable, JWT>>(module.rootScope, Function1::class, null,
                JwtParserDefinition,
                Kind.Single, emptyList(), Options(false, false))
        // With a null qualifier, the parser is found by its Function1 type alone, without a name.
        module.rootScope.save(parserDefinition)
    }
}
