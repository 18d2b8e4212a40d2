/*
 * Builds the hidden-channel check for Koin from the hidden live channels use case and the
 * coroutine context registered under CoroutineModule.ioContextName. Definition parameters are not
 * read.
 */
package app.di4

import kotlin.coroutines.CoroutineContext
import app.livechannel.CheckIfChannelIsHiddenUseCase
import app.livechannel.CheckIfChannelIsHiddenUseCaseImpl
import app.livechannel.GetHiddenLiveChannelsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CheckIfChannelIsHiddenUseCaseFactory : Function2<Scope, DefinitionParameters, CheckIfChannelIsHiddenUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CheckIfChannelIsHiddenUseCase {
        // GetHiddenLiveChannelsUseCase must itself be bound in this scope.
        // GetHiddenLiveChannelsUseCaseFactory is one builder of it.
        return CheckIfChannelIsHiddenUseCaseImpl(
            scope.get<GetHiddenLiveChannelsUseCase>(),
            scope.get<CoroutineContext>(CoroutineModule.ioContextName)
        )
    }
}
