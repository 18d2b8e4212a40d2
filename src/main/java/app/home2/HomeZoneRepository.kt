package app.home2

import app.connectivity.ConnectionData
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.HomeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Whether the device is in the user's home zone: the stored zone, its registration and its check against the backend. */
interface HomeZoneRepository {
    fun observeHomeZones(): StateFlow<HomeZone>

    suspend fun isAvailable(): Boolean

    suspend fun connect(connectionData: ConnectionData)

    suspend fun checkAvailability(): Result<ApiException, Boolean>

    /** The home zone after a check against the backend (the stored one when the check fails), to the listener (the live detail's call). */
    fun fetchHomeZone(listener: (HomeZone) -> Unit, scope: CoroutineScope) {
        scope.launch {
            checkAvailability()
            listener(observeHomeZones().value)
        }
    }
}
