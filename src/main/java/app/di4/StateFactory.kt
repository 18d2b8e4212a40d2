/*
 * Supplies LiveScheduleUseCase as LiveScheduleUseCaseImpl, with one dependency resolved by type.
 */
package app.di4

import player.usecases.LiveScheduleUseCase
import player.usecases.LiveScheduleUseCaseImpl
import org.koin.core.definition.Definition

internal val StateFactory: Definition<LiveScheduleUseCase> = {
    LiveScheduleUseCaseImpl(get())
}
