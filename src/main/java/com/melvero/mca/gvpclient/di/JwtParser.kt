package com.melvero.mca.gvpclient.di

import arrow.core.Either
import arrow.core.Try
import com.auth0.android.jwt.JWT

/**
 * JwtParser
 *
 * Parser for converting JWT tokens to their domain object representation or surfacing any errors along the way
 */
internal object JwtParser : (String) -> Either<Throwable, JWT> {
    /**
     * Exceptions from parsing a malformed token become Left instead of being thrown.
     */
    override operator fun invoke(token: String) = Try { JWT(token) }.toEither()
}
