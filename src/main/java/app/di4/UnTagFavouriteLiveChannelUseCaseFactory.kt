/*
 * Builds the unset-favourite use case for Koin from the untag use case, the home repository and
 * the favourites repository.
 */
package app.di4

import app.detail.usecase.UnTagItemUseCase
import app.livechannel.UnTagFavouriteLiveChannelUseCase
import app.livechannel.UnTagFavouriteLiveChannelUseCaseImpl
import app.livechannels.FavouriteChannelsRepository
import repository.home.HomeRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UnTagFavouriteLiveChannelUseCaseFactory : Function2<Scope, DefinitionParameters, UnTagFavouriteLiveChannelUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UnTagFavouriteLiveChannelUseCase {
        // When UnTagItemUseCaseFactory supplies UnTagItemUseCase, the home repository reaches this
        // object both directly and through that use case.
        return UnTagFavouriteLiveChannelUseCaseImpl(
            scope.get<UnTagItemUseCase>(),
            scope.get<HomeRepository>(),
            scope.get<FavouriteChannelsRepository>()
        )
    }
}
