/*
 * Supplies PlaybackResolutionUseCase as GetVodPlayableVideosParametersUseCaseImpl, with both
 * constructor arguments resolved by type from the Koin scope.
 */
package app.di4

import player.usecases.GetVodPlayableVideosParametersUseCaseImpl
import player.usecases.PlaybackResolutionUseCase
import org.koin.core.definition.Definition

internal val PlaybackResolutionUseCaseFactory: Definition<PlaybackResolutionUseCase> = {
    GetVodPlayableVideosParametersUseCaseImpl(get(), get())
}
