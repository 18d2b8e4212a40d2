/*
 * Builds the token use case for Koin by wrapping the AuthRepository binding from the calling
 * scope. Nothing from the definition parameters is used.
 */
package app.di4

import app.auth.AuthRepository
import app.auth3.GetNetflixTokenUseCase
import app.auth3.GetNetflixTokenUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetNetflixTokenUseCaseFactory : Function2<Scope, DefinitionParameters, GetNetflixTokenUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetNetflixTokenUseCase {
        return GetNetflixTokenUseCaseImpl(
            scope.get<AuthRepository>()
        )
    }
}
