/*
 * Returns the repository's HomeZone StateFlow from invoke, and collectHomeZone collects that same
 * flow and forwards each value to the callback.
 */
package home.zone2

import androidx.lifecycle.LifecycleCoroutineScope
import com.melvero.mca.gvpclient.model.app.HomeZone
import kotlinx.coroutines.flow.StateFlow
import app.home2.HomeZoneRepository

class HomeZoneStateUseCaseImpl(
    private val homeZoneRepository: HomeZoneRepository
) : HomeZoneStateUseCase {

    override operator fun invoke(): StateFlow<HomeZone> {
        return homeZoneRepository.observeHomeZones()
    }

    override fun collectHomeZone(
        callback: (HomeZone) -> Unit,
        scope: LifecycleCoroutineScope
    ) {
        // Collection pauses while the lifecycle is below STARTED. A StateFlow never completes, so
        // this coroutine ends only when the scope is cancelled.
        scope.launchWhenStarted {
            invoke().collect {
                callback(it)
            }
        }
    }
}
