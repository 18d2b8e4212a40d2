package app.di3

import app.datasource.ChannelNetworkDataSourceImpl2
import app.datasource.NetworkMarker

/**
 * Returns ChannelNetworkDataSourceImpl2 as the marker, built with no constructor arguments.
 */
internal val NetworkMarkerFactory: vz.a_2.(sz.a_2) -> NetworkMarker = {
    ChannelNetworkDataSourceImpl2()
}
