/*
 * Builds UnTagHiddenLiveChannelUseCaseImpl per invoke from three scope lookups, the untag item use
 * case and the home and hidden channels repositories; if any of them is unregistered, Koin throws
 * during invoke.
 */
package app.di4

import app.livechannel.UnTagHiddenLiveChannelUseCase
import app.livechannel.UnTagHiddenLiveChannelUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UnTagHiddenLiveChannelUseCaseFactory : Factory<UnTagHiddenLiveChannelUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UnTagHiddenLiveChannelUseCase = UnTagHiddenLiveChannelUseCaseImpl(
        unTagItemUseCase = scope.get(),
        homeRepository = scope.get(),
        hiddenChannelsRepository = scope.get()
    )
}
