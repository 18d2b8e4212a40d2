package app.di3

import app.datasource.QuadezoLiveChannelsDataSourceImpl
import app.datasource.LiveChannelSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new QuadezoLiveChannelsDataSourceImpl; both arguments are ignored.
 */
internal val LiveChannelSourceFactory: (Scope, DefinitionParameters) -> LiveChannelSource = { _: Scope, _: DefinitionParameters -> QuadezoLiveChannelsDataSourceImpl() }
