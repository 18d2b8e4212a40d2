/*
 * Holds the PIN dialog state in a StateFlow and picks which dialog to show from the local user's
 * parental-control PIN settings. initPinDialog sets a non-idle state asynchronously in the given
 * scope, and clearState, onDialogClosed and dismissPinDialog each return it to Idle.
 */
package app.pin2

import app.log2.PayTvLogger
import app.usecase.user.GetLocalUserUseCase
import com.melvero.mca.gvpclient.model.isEnabled
import com.melvero.mca.gvpclient.model.isFirstUse
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import profile2.PinAction

class PinDialogDelegateImpl(
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val scope: CoroutineScope
) : PinDialogDelegate {

    private val state = MutableStateFlow<PinDialogState>(PinDialogState.Idle)

    override fun observeState(): StateFlow<PinDialogState> = state.asStateFlow()

    override fun clearState() {
        state.value = PinDialogState.Idle
    }

    override fun initPinDialog(listener: (PinAction?) -> Unit)  {
        // Runs in the scope, so the state changes after this returns and observers see it through
        // observeState.
        scope.launch {
            val user = getLocalUserUseCase()

            when {
                user != null -> {
                    PayTvLogger.i {
                        val isFirstUse = user.isFirstUse(PinType.PARENTALCONTROL)
                        val isEnabled = user.isEnabled(PinType.PARENTALCONTROL)
                        "USR PinDialog - initPinDialog: isFirsUse=$isFirstUse, isEnabled=$isEnabled, user=$user"
                    }
                    // First use or a disabled parental PIN leads to ChangePin; only an enabled,
                    // already-used PIN gets EnterPin.
                    if (user.isFirstUse(PinType.PARENTALCONTROL) || !user.isEnabled(PinType.PARENTALCONTROL)) {
                        state.value = PinDialogState.ChangePin(listener)
                    } else {
                        state.value = PinDialogState.EnterPin(listener)
                    }
                }

                else -> {
                    // No local user, so a new PIN is required.
                    state.value = PinDialogState.NewPinRequired(listener)
                }
            }
        }
    }

    override fun onDialogClosed() {
        state.value = PinDialogState.Idle
    }

    override fun dismissPinDialog() {
        state.value = PinDialogState.Idle
    }
}
