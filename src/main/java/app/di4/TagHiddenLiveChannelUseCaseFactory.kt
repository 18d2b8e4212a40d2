/*
 * Builds TagHiddenLiveChannelUseCaseImpl on each invoke from three scope lookups, the tag item use
 * case and the home and hidden channels repositories; params are ignored.
 */
package app.di4

import app.livechannel.TagHiddenLiveChannelUseCase
import app.livechannel.TagHiddenLiveChannelUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TagHiddenLiveChannelUseCaseFactory : Factory<TagHiddenLiveChannelUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TagHiddenLiveChannelUseCase = TagHiddenLiveChannelUseCaseImpl(
        tagItemUseCase = scope.get(),
        homeRepository = scope.get(),
        hiddenChannelsRepository = scope.get()
    )
}
