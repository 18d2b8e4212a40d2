/*
 * Declares an observable home zone as a StateFlow, a setter for it and the current zone's
 * connection data.
 */
package cache.local

import com.melvero.mca.gvpclient.model.app.HomeZone
import kotlinx.coroutines.flow.StateFlow
import app.connectivity.ConnectionData

interface HomeZoneRepository {
    val homeZoneFlow: StateFlow<HomeZone>

    fun setHomeZone(homeZone: HomeZone)

    val connectionData: ConnectionData?
}
