/*
 * Supplies LiveVideosSource as a FabrixStreamVideosUseCase built from three type-resolved
 * dependencies.
 */
package app.di4

import player.usecases.FabrixStreamVideosUseCase
import player.usecases.LiveVideosSource
import org.koin.core.definition.Definition

internal val LiveVideosSourceFactory: Definition<LiveVideosSource> = {
    FabrixStreamVideosUseCase(get(), get(), get())
}
