/*
 * Creates UpdateLiveChannelsOrderUseCaseImpl on each invoke with only the EPG repository from the
 * given scope; the definition parameters are never consulted.
 */
package app.di4

import app.livechannel.UpdateLiveChannelsOrderUseCase
import app.livechannel.UpdateLiveChannelsOrderUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UpdateLiveChannelsOrderUseCaseFactory : Factory<UpdateLiveChannelsOrderUseCase> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UpdateLiveChannelsOrderUseCase = UpdateLiveChannelsOrderUseCaseImpl(
        epgRepository = scope.get()
    )
}
