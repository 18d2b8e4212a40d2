package app.di4

import kotlin.coroutines.CoroutineContext
import app.livechannel.GetFavouriteLiveChannelsUseCaseImpl
import app.livechannel.GetLiveChannelsUseCase
import app.livechannels.FavouriteChannelsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The DefinitionParameters is never read, so values passed at injection have no effect.
 */
object GetLiveChannelsUseCaseFactory : Function2<Scope, DefinitionParameters, GetLiveChannelsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetLiveChannelsUseCase {
        // The named qualifier selects the IO dispatcher binding. Without it, Koin looks up an
        // unqualified CoroutineContext instead.
        return GetFavouriteLiveChannelsUseCaseImpl(
            scope.get<FavouriteChannelsRepository>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
