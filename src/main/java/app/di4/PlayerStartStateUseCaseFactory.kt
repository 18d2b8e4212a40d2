package app.di4

import player.usecases.PlayerStartStateUseCase
import player.usecases.UpdatePlaybackPositionUseCaseImpl
import org.koin.core.definition.Definition

/**
 * To generate [UpdatePlaybackPositionUseCaseImpl] just an empty constructor is needed.
 */
internal val PlayerStartStateUseCaseFactory: Definition<PlayerStartStateUseCase> = {
    UpdatePlaybackPositionUseCaseImpl()
}
