package com.melvero.mca.gvpclient.di

import arrow.core.Either
import com.auth0.android.jwt.JWT

internal object JwtParserBinding : Function1<e.a.b.e.a_2, Unit> {
    override fun invoke(receiver: e.a.b.e.a_2) {
        // Provides a singleton binding for the JWT token parser
        val parserDefinition = e.a.b.b.c_2<(String) -> Either<Throwable, JWT>>(null, null, Function1::class)
        parserDefinition.a(JwtParserDefinition)
        parserDefinition.a(e.a.b.b.e_2.Single)
        receiver.a(parserDefinition, e.a.b.b.f_2(false, false))
    }
}
