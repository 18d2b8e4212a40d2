package app.norvaren.viewmodel

import app.log2.PayTvLogger
import app.pin.ChangePinFirstUseUseCase
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

/**
 * Exposes no state. The first-use flag update is fire-and-forget.
 */
class PinFirstUseViewModel(
    private val changePinFirstUseCase: ChangePinFirstUseUseCase,
    private val globalScope: CoroutineScope,
) : BaseViewModel() {

    /**
     * Changes pin first use to false
     */
    fun changePinFirstUseToFalse() {
        PayTvLogger.d(TAG, "changePinFirstUseToFalse")
        // Launched in the global scope, so it is not cancelled together with this view model
        globalScope.launch {
            // The result is discarded, so the UI is never told whether the update succeeded.
            changePinFirstUseCase(PINTYPE, false)
        }
    }

    companion object {
        private val TAG = PinFirstUseViewModel::class.java.simpleName
        private val PINTYPE = PinType.PARENTALCONTROL
    }
}
