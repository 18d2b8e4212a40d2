/*
 * Exposes home-zone presence to observers. At construction it starts collecting the home-zone use
 * case's flow in the base view model's scope. Each emitted result is mapped to AtHome or NotAtHome
 * and published through LiveData.
 */
package app.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melvero.mca.go.common.usecases.UseCaseMarker
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import home.zone2.HomeZoneStateUseCase
import kotlinx.coroutines.CoroutineScope
import viewmodel.BaseViewModel

class HomeViewModel(
    private val getCurrentEpisodesUseCase: UseCaseMarker,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    scope: CoroutineScope
) : BaseViewModel(scope = scope) {

    /**
     * The mutable state stays private, and observers read homeZone instead. It holds no value
     * until the flow's first emission.
     */
    private val homeZoneState = MutableLiveData<HomeZoneState>()
    val homeZone: LiveData<HomeZoneState> = homeZoneState

    sealed class HomeZoneState {
        object AtHome : HomeZoneState()
        object NotAtHome : HomeZoneState()
    }

    init {
        // Publishes whether the device is currently inside the home zone
        launch {
            getHomeZoneStateUseCase.invoke().collect {
                // Only AT_HOME maps to AtHome, and every other result yields NotAtHome, so new
                // result values default to not at home.
                homeZoneState.value = when (it.result) {
                    HomeZoneResult.AT_HOME -> HomeZoneState.AtHome
                    else -> HomeZoneState.NotAtHome
                }
            }
        }
    }
}
