/*
 * Builds the is-favourite check for Koin from the favourites repository and the coroutine context
 * under CoroutineModule.ioContextName, ignoring definition parameters.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.livechannel.IsFavouriteLiveChannelUseCase
import app.livechannel.IsFavouriteLiveChannelUseCaseImpl
import app.livechannels.FavouriteChannelsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IsFavouriteLiveChannelUseCaseFactory : Function2<Scope, DefinitionParameters, IsFavouriteLiveChannelUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IsFavouriteLiveChannelUseCase {
        // Several factories here ask for FavouriteChannelsRepository. They share one instance only
        // if it is bound as a single.
        return IsFavouriteLiveChannelUseCaseImpl(
            scope.get<FavouriteChannelsRepository>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
