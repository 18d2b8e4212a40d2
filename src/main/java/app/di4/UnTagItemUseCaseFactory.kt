/*
 * Builds the untag item use case for Koin from the user and home repositories, in the same order
 * as the tag item factory, ignoring definition parameters.
 */
package app.di4

import app.detail.usecase.UnTagItemUseCase
import app.detail.usecase.UnTagItemUseCaseImpl
import app.user.UserRepository
import repository.home.HomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UnTagItemUseCaseFactory : Function2<Scope, DefinitionParameters, UnTagItemUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UnTagItemUseCase {
        return UnTagItemUseCaseImpl(
            scope.get<UserRepository>(),
            scope.get<HomeRepository>()
        )
    }
}
