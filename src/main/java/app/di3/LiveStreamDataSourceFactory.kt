package app.di3

import app.datasource.QuadezoLiveStreamsNetworkDataSourceImpl
import app.datasource.LiveStreamDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new QuadezoLiveStreamsNetworkDataSourceImpl; both arguments are ignored.
 */
internal val LiveStreamDataSourceFactory: (Scope, DefinitionParameters) -> LiveStreamDataSource = { _: Scope, _: DefinitionParameters -> QuadezoLiveStreamsNetworkDataSourceImpl() }
