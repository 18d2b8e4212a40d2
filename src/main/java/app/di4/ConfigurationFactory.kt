package app.di4

import player.usecases.NextEpisodeChecker
import player.usecases.NextEpisodeCheckerImpl
import org.koin.core.definition.Definition

/**
 * The qualifier selects the binge-watching binding; the unqualified get() resolves by parameter
 * type.
 */
internal val ConfigurationFactory: Definition<NextEpisodeChecker> = {
    NextEpisodeCheckerImpl(get(), get(isBingeWatchingEnabledQualifier))
}
