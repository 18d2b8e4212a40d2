/*
 * Exposes two boolean flags, a network warning and a bandwidth limit, as read-only StateFlows, and
 * saves changes through injected setters. In init, separate coroutines read each flag once on the
 * IO dispatcher. The update methods only call a setter and never write the state flows, so the
 * exposed values keep what init read.
 */
package account

import app.network2.BandwidthLimitFlag
import app.network2.BandwidthLimitSetter
import app.network2.NetworkWarningFlag
import app.network2.NetworkWarningSetter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import viewmodel.BaseViewModel

class QualityPreferenceViewModel(
    private val getOn3GNetworkWarningEnabledUseCase: NetworkWarningFlag,
    private val getOn3GNetworkBandwidthLimitEnabledUseCase: BandwidthLimitFlag,
    private val updateOn3GNetworkWarningEnabledUseCase: NetworkWarningSetter,
    private val updateOn3GNetworkBandwidthLimitEnabledUseCase: BandwidthLimitSetter,
): BaseViewModel() {
    /**
     * Starts false, so collectors see false until the init read finishes.
     */
    private var warningEnabledState = MutableStateFlow(false)
    val warningEnabled = warningEnabledState.asStateFlow()

    private var bandwidthLimitEnabledState = MutableStateFlow(false)
    val bandwidthLimitEnabled = bandwidthLimitEnabledState.asStateFlow()

    init {
        launch { warningEnabledState.value = withContext(Dispatchers.IO) { getOn3GNetworkWarningEnabledUseCase() } }
        launch { bandwidthLimitEnabledState.value = withContext(Dispatchers.IO) { getOn3GNetworkBandwidthLimitEnabledUseCase() }  }
    }

    /**
     * Returns the launched job and leaves bandwidthLimitEnabled unchanged.
     */
    fun updateBandwidthLimitatedEnabled(enabled: Boolean) = launch {
        withContext(Dispatchers.IO) { updateOn3GNetworkBandwidthLimitEnabledUseCase.setEnabled(enabled) }
    }

    fun updateWarningEnabled(enabled: Boolean) = launch {
        withContext(Dispatchers.IO) { updateOn3GNetworkWarningEnabledUseCase.setEnabled(enabled) }
    }
}
