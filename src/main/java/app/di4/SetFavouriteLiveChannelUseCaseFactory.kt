/*
 * Builds the set-favourite use case for Koin as TagFavouriteLiveChannelUseCaseImpl from the tag
 * item use case, the home repository and the favourites repository.
 */
package app.di4

import app.livechannel.SetFavouriteLiveChannelUseCase
import app.livechannel.TagFavouriteLiveChannelUseCaseImpl
import app.livechannels.FavouriteChannelsRepository
import app.detail.usecase.TagItemUseCase
import repository.home.HomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetFavouriteLiveChannelUseCaseFactory : Function2<Scope, DefinitionParameters, SetFavouriteLiveChannelUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SetFavouriteLiveChannelUseCase {
        // TagItemUseCase must be bound in this scope, for example by TagItemUseCaseFactory, which
        // also needs the home repository.
        return TagFavouriteLiveChannelUseCaseImpl(
            scope.get<TagItemUseCase>(),
            scope.get<HomeRepository>(),
            scope.get<FavouriteChannelsRepository>()
        )
    }
}
