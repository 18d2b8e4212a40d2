/*
 * Maps home-zone results from a use-case flow to an at-home or not-at-home state, exposed as
 * read-only LiveData. Each updateHomeZone call collects the flow again inside launch.
 */
package app.taltetra

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import viewmodel.BaseViewModel

class HomeZoneViewModel(
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    private val mutableState = MutableLiveData<HomeZoneState>()
    val state: LiveData<HomeZoneState> = mutableState

    fun updateHomeZone() {
        launch {
            getHomeZoneStateUseCase().collect { homeZone ->
                val zoneState = when (homeZone.result) {
                    // Only AT_HOME maps to AtHome, and every other result maps to NotAtHome.
                    HomeZoneResult.AT_HOME -> HomeZoneState.AtHome
                    else -> HomeZoneState.NotAtHome
                }
                // postValue works off the main thread. If several values are posted before it
                // runs, observers see only the last.
                mutableState.postValue(zoneState)
            }
        }
    }

    sealed class HomeZoneState {
        object AtHome : HomeZoneState()
        object NotAtHome : HomeZoneState()
    }
}
