/*
 * Builds the hidden live channels use case for Koin from the ApiService binding and the coroutine
 * context named by CoroutineModule.ioContextName. Parameters are unused.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.livechannel.GetHiddenLiveChannelsUseCase
import app.livechannel.GetHiddenLiveChannelsUseCaseImpl
import app.livechannels.ApiService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetHiddenLiveChannelsUseCaseFactory : Function2<Scope, DefinitionParameters, GetHiddenLiveChannelsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetHiddenLiveChannelsUseCase {
        // CheckIfChannelIsHiddenUseCaseFactory resolves this use case from its scope, so that
        // check depends on this binding.
        return GetHiddenLiveChannelsUseCaseImpl(
            scope.get<ApiService>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
