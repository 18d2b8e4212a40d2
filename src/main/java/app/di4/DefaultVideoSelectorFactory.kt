/*
 * Supplies DefaultVideoSelector as a DefaultVideoSelectorImpl that takes no injected dependencies.
 */
package app.di4

import player.usecases.DefaultVideoSelector
import player.usecases.DefaultVideoSelectorImpl
import org.koin.core.definition.Definition

internal val DefaultVideoSelectorFactory: Definition<DefaultVideoSelector> = {
    DefaultVideoSelectorImpl()
}
