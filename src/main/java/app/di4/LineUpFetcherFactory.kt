/*
 * Supplies LineUpFetcher as LineUpChannelsUseCaseImpl from four type-resolved dependencies and the
 * bindings under lineUpOrderingEnabledQualifier and defaultChannelOrderQualifier.
 */
package app.di4

import player.usecases.LineUpChannelsUseCaseImpl
import player.usecases.LineUpFetcher
import org.koin.core.definition.Definition

internal val LineUpFetcherFactory: Definition<LineUpFetcher> = {
    LineUpChannelsUseCaseImpl(
        get(),
        get(),
        get(),
        get(),
        get(lineUpOrderingEnabledQualifier),
        get(defaultChannelOrderQualifier)
    )
}
