/*
 * Builds the last-played live channels use case for Koin from just the EPG source and the
 * IO-qualified coroutine context in the scope.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.quadezo.EpgSource
import app.livechannel.GetLastPlayedLiveChannelsUseCase
import app.livechannel.GetLastPlayedLiveChannelsWithProgramsUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetLastPlayedLiveChannelsUseCaseFactory : Function2<Scope, DefinitionParameters, GetLastPlayedLiveChannelsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetLastPlayedLiveChannelsUseCase {
        // No repository is passed here, so the EPG source is the only argument besides the
        // context.
        return GetLastPlayedLiveChannelsWithProgramsUseCaseImpl(
            scope.get<EpgSource>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
