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
        factory: Scope,
        parameters: DefinitionParameters
    ): LineUpUseCase {
        // Four positional arguments must stay in constructor order. Only the dispatcher needs a
        // qualifier; the others resolve by type alone.
        return GetSubscribedLineUpUseCaseImpl(
            factory.get<EpgSource>(),
            factory.get<FavouriteChannelsRepository>(),
            factory.get<ApiService>(),
            factory.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
