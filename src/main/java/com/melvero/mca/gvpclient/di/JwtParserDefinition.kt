package com.melvero.mca.gvpclient.di

import arrow.core.Either
import com.auth0.android.jwt.JWT

internal object JwtParserDefinition: Function2<e.a.b.i.b_2, e.a.b.f.a_2, (String) -> Either<Throwable, JWT>> {
    /**
     * Scope and parameters are ignored; the one JwtParser object is always returned.
     */
    override fun invoke(scope: e.a.b.i.b_2, parameters: e.a.b.f.a_2) = JwtParser
}
