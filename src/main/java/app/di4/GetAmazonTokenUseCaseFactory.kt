/*
 * Builds the token use case on each invoke, taking its authentication repository from the given
 * Koin scope and ignoring params.
 */
package app.di4

import app.auth3.GetAmazonTokenUseCase
import app.auth3.GetAmazonTokenUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetAmazonTokenUseCaseFactory : Factory<GetAmazonTokenUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetAmazonTokenUseCase = GetAmazonTokenUseCaseImpl(
        authenticationRepository = scope.get()
    )
}
