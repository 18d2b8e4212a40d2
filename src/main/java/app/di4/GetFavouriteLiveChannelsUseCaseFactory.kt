/*
 * Builds the favourite live channels use case for Koin as
 * GetFavouriteLiveChannelsWithProgramsUseCaseImpl. It uses the favourites repository, the EPG
 * source and the IO-qualified coroutine context.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.quadezo.EpgSource
import app.livechannel.GetFavouriteLiveChannelsUseCase
import app.livechannel.GetFavouriteLiveChannelsWithProgramsUseCaseImpl
import app.livechannels.FavouriteChannelsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetFavouriteLiveChannelsUseCaseFactory : Function2<Scope, DefinitionParameters, GetFavouriteLiveChannelsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetFavouriteLiveChannelsUseCase {
        // Arguments resolve in order: repository, EPG source, then context. A failure in any of
        // them stops construction.
        return GetFavouriteLiveChannelsWithProgramsUseCaseImpl(
            scope.get<FavouriteChannelsRepository>(),
            scope.get<EpgSource>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
