package app.di4

import player.usecases.LineUpFetcher
import player.usecases.PlaybackLineUpUseCase
import player.usecases.PlaybackLineUpUseCaseImpl
import org.koin.core.definition.Definition

/**
 * To generate [PlaybackLineUpUseCaseImpl] we just need one single element,
 * the corresponding [LineUpFetcher].
 */
internal val PlaybackLineUpUseCaseFactory: Definition<PlaybackLineUpUseCase> = {
    PlaybackLineUpUseCaseImpl(get())
}
