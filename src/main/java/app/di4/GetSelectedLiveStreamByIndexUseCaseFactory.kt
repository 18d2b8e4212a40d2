/*
 * Supplies GetSelectedLiveStreamByIndexUseCase as GetSelectedLiveStreamByIndexUseCaseImpl. Koin
 * resolves its single dependency by the constructor's parameter type.
 */
package app.di4

import player.usecases.GetSelectedLiveStreamByIndexUseCase
import player.usecases.GetSelectedLiveStreamByIndexUseCaseImpl
import org.koin.core.definition.Definition

internal val GetSelectedLiveStreamByIndexUseCaseFactory: Definition<GetSelectedLiveStreamByIndexUseCase> = {
    GetSelectedLiveStreamByIndexUseCaseImpl(get())
}
