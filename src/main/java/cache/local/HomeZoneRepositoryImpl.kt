/*
 * Keeps the current home zone in a MutableStateFlow and exposes it read-only. setHomeZone replaces
 * the value, which the StateFlow emits to collectors unless it equals the current one.
 * connectionData is read from the flow's current value on each access, not stored separately.
 */
package cache.local

import app.connectivity.ConnectionData
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HomeZoneRepositoryImpl : HomeZoneRepository {
    /**
     * Starts with a zone built from HomeZoneResult.DISABLED, so collectors get a value before any
     * setHomeZone call.
     */
    private val homeZoneState = MutableStateFlow(HomeZone(HomeZoneResult.DISABLED))
    override val homeZoneFlow: StateFlow<HomeZone> = homeZoneState.asStateFlow()

    override val connectionData: ConnectionData?
        get() {
            val connData = homeZoneFlow.value.connectionData
            connData?.let {
                it.toString()
            }
            return connData
        }

    override fun setHomeZone(homeZone: HomeZone) {
        homeZone.toString()
        homeZoneState.value = homeZone
    }
}
