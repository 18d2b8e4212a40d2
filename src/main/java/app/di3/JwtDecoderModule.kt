/*
 * Registers, under a named qualifier, one shared function that parses a JWT string and returns any
 * thrown exception as the Left of an Either.
 */
package app.di3

import arrow.core.Either
import arrow.core.Try
import com.auth0.android.jwt.JWT
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object JwtDecoderModule : ModuleDefinition {

    /**
     * Callers must pass this qualifier to get() to resolve the decoder.
     */
    val qualifier = named("NAMED_JWT_DECODER")

    override fun module(): Module = org.koin.dsl.module {

        // Registers a decoder function rather than a decoded token
        single<(String) -> Either<Throwable, JWT>>(qualifier) {
            { token: String ->
                Try { JWT(token) }.toEither()
            }
        }
    }
}
