/*
 * Builds the tag item use case for Koin from the user and home repositories.
 * SetFavouriteLiveChannelUseCaseFactory resolves this type, so it depends on this binding.
 */
package app.di4

import app.detail.usecase.TagItemUseCase
import app.detail.usecase.TagItemUseCaseImpl
import app.user.UserRepository
import repository.home.HomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TagItemUseCaseFactory : Function2<Scope, DefinitionParameters, TagItemUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TagItemUseCase {
        return TagItemUseCaseImpl(
            scope.get<UserRepository>(),
            scope.get<HomeRepository>()
        )
    }
}
