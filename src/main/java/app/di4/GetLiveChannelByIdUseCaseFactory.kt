/*
 * Builds the live-channel-by-id use case for Koin from the EPG source and the IO-qualified
 * coroutine context. No id comes from the definition parameters, which are ignored.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.quadezo.EpgSource
import app.livechannel.GetLiveChannelByIdUseCase
import app.livechannel.GetLiveChannelByIdUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetLiveChannelByIdUseCaseFactory : Function2<Scope, DefinitionParameters, GetLiveChannelByIdUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetLiveChannelByIdUseCase {
        return GetLiveChannelByIdUseCaseImpl(
            scope.get<EpgSource>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
