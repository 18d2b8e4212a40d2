/*
 * Supplies BingeWatchingChecker as a NextEpisodeChecker built from one type-resolved dependency
 * and the binding under isBingeWatchingEnabledQualifier.
 */
package app.di4

import player.usecases.BingeWatchingChecker
import player.usecases.NextEpisodeChecker
import org.koin.core.definition.Definition

internal val BingeWatchingCheckerFactory: Definition<BingeWatchingChecker> = {
    NextEpisodeChecker(get(), get(isBingeWatchingEnabledQualifier))
}
