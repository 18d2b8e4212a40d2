/*
 * Declares an empty class that is a network marker and a Koin component.
 */
package app.datasource

import org.koin.core.KoinComponent

class ChannelNetworkDataSourceImpl2 : NetworkMarker, KoinComponent {
}
