/*
 * Supplies LivePlayableVideosUseCase as GetLivePlayableVideosParametersUseCaseImpl, with both
 * constructor arguments resolved by type from the Koin scope.
 */
package app.di4

import player.usecases.GetLivePlayableVideosParametersUseCaseImpl
import player.usecases.LivePlayableVideosUseCase
import org.koin.core.definition.Definition

internal val LivePlayableVideosUseCaseFactory: Definition<LivePlayableVideosUseCase> = {
    GetLivePlayableVideosParametersUseCaseImpl(get(), get())
}
