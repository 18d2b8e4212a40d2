/*
 * Turns a stream of home-zone states into a lock state for a preference screen and runs a
 * user-requested zone update. The init collector maps each state to lockState. startUpdate only
 * sets a flag, so the update runs on the next out-of-home state. Success reports back through
 * lockState and failure through updateState.
 */
package account

import account.LockState.Disabled
import account.LockState.GracePeriodIn
import account.LockState.In
import account.LockState.Unavailable
import account.LockState.Unlocked
import account.UpdateState.Idle
import account.UpdateState.Loading
import app.connectivity.ConnectionStateMonitor
import app.connectivity.ConnectionType
import app.log2.PayTvLogger
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import home.zone2.HomeZoneResultUseCase
import home.zone2.HomeZoneStateUseCase
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import viewmodel.BaseViewModel

class HomeZonePreferenceViewModel(
    private val homeZoneLockWindow: () -> Int,
    private val getHomeZoneStateUseCase: HomeZoneStateUseCase,
    private val updateHomeZoneUseCase: HomeZoneResultUseCase,
    private val connectionStateMonitor: ConnectionStateMonitor,
) : BaseViewModel() {
    /**
     * Set by startUpdate and reset by the first OUT_OF_HOME state the collector sees after that.
     */
    private var updateRequested = false

    private val lockState = MutableStateFlow<LockState>(Unavailable)
    val lockStateFlow: StateFlow<LockState> = lockState

    private val updateState = MutableStateFlow<UpdateState>(Loading)
    val updateStateFlow: StateFlow<UpdateState> = updateState

    init {
        launch {
            getHomeZoneStateUseCase().collect { homeZone ->
                PayTvLogger.d { homeZone.toString() }
                lockState.value = when (homeZone.result) {
                    HomeZoneResult.DISABLED -> Disabled
                    HomeZoneResult.AT_HOME -> In()
                    // Branch order matters: a pending update wins over the Wi-Fi and window
                    // checks. Example: with a 24 h window and the last update 10 h ago on Wi-Fi,
                    // the result is GracePeriodIn(50,400,000 ms left); after 24 h it is Unlocked.
                    HomeZoneResult.OUT_OF_HOME -> when {
                        updateRequested -> {
                            updateRequested = false
                            updateHomeZone()
                            Unlocked
                        }
                        // Null connection data also fails this check, which gives Unavailable.
                        homeZone.connectionData?.connectionType != ConnectionType.WIFI_CONNECTED_TYPE ->
                            Unavailable
                        // The lock window is given in hours
                        Instant.now().toEpochMilli() > homeZone.lastUserUpdate + homeZoneLockWindow().toLong() * 3_600_000L ->
                            Unlocked
                        else ->
                            GracePeriodIn(homeZone.lastUserUpdate + homeZoneLockWindow().toLong() * 3_600_000L - Instant.now().toEpochMilli())
                    }
                }
            }
        }
    }

    fun unlockZone() {
        // Set directly; the next emitted home-zone state overwrites it.
        lockState.value = Unlocked
    }

    fun startUpdate() {
        updateRequested = true
        connectionStateMonitor.restartNetworkCallback()
        // Stays Loading until a failed update sets Idle; success changes only lockState.
        updateState.value = Loading
    }

    /**
     * Runs in its own coroutine; on success, the Boolean result becomes In's updated flag.
     */
    private fun updateHomeZone() {
        launch {
            when (val result = updateHomeZoneUseCase()) {
                is Result.Success -> lockState.value = In(result.value)
                is Result.Failure -> updateState.value = Idle
            }
        }
    }
}
