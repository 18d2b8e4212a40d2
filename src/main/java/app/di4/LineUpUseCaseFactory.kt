/*
 * Builds the line-up use case for Koin as GetSubscribedLineUpUseCaseImpl from the EPG source,
 * favourites repository, ApiService and the IO-qualified coroutine context.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.quadezo.EpgSource
import app.livechannels.ApiService
import app.livechannels.FavouriteChannelsRepository
import channel.lineup.GetSubscribedLineUpUseCaseImpl
import channel.lineup.LineUpUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LineUpUseCaseFactory : Function2<Scope, DefinitionParameters, LineUpUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LineUpUseCase {
        // Bindings resolve in argument order. The first missing one makes Koin throw before the
        // rest are fetched.
        return GetSubscribedLineUpUseCaseImpl(
            scope.get<EpgSource>(),
            scope.get<FavouriteChannelsRepository>(),
            scope.get<ApiService>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
