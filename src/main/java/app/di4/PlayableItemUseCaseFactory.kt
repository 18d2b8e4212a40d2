/*
 * Supplies PlayableItemUseCase as GetContentByIdUseCaseImpl, with three dependencies resolved by
 * type.
 */
package app.di4

import player.usecases.GetContentByIdUseCaseImpl
import player.usecases.PlayableItemUseCase
import org.koin.core.definition.Definition

internal val PlayableItemUseCaseFactory: Definition<PlayableItemUseCase> = {
    GetContentByIdUseCaseImpl(get(), get(), get())
}
