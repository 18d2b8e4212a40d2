/*
 * Answers NetworkMarker requests with a ChannelNetworkDataSourceImpl2, built without arguments or
 * other scope lookups.
 */
package app.di3

import app.datasource.ChannelNetworkDataSourceImpl2
import app.datasource.NetworkMarker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val NetworkMarkerFactory: Scope.(DefinitionParameters) -> NetworkMarker = {
    ChannelNetworkDataSourceImpl2()
}
