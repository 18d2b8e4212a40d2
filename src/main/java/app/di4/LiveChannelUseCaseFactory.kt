/*
 * Builds the live channel use case for Koin as DefaultLiveChannelUseCase, whose only dependency is
 * the EPG source resolved from the scope.
 */
package app.di4

import app.quadezo.EpgSource
import app.livechannel.DefaultLiveChannelUseCase
import app.livechannel.LiveChannelUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LiveChannelUseCaseFactory : Function2<Scope, DefinitionParameters, LiveChannelUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LiveChannelUseCase {
        return DefaultLiveChannelUseCase(
            scope.get<EpgSource>()
        )
    }
}
