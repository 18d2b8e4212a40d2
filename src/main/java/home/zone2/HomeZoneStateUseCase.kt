/*
 * Exposes HomeZone values as a StateFlow and adds a helper that feeds them to a callback inside a
 * lifecycle scope.
 */
package home.zone2

import androidx.lifecycle.LifecycleCoroutineScope
import com.melvero.mca.gvpclient.model.app.HomeZone
import kotlinx.coroutines.flow.StateFlow

interface HomeZoneStateUseCase {
    operator fun invoke(): StateFlow<HomeZone>
    fun collectHomeZone(callback: (HomeZone) -> Unit, scope: LifecycleCoroutineScope)
}
