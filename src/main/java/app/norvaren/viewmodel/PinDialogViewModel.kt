/*
 * Checks an entered parental-control pin through CheckPinValidUseCase and publishes the outcome as
 * a PinDialogState, starting from Idle. Each call of checkIsPinValid launches one check and
 * overwrites the state when it finishes, so whichever check finishes last sets the final state.
 */
package app.norvaren.viewmodel

import app.error.ApiException
import app.log2.PayTvLogger
import app.preferences4.CheckPinValidUseCase
import app.tuple.Result
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import viewmodel.BaseViewModel

class PinDialogViewModel(
    private val checkIsPinValidUseCase: CheckPinValidUseCase,
) : BaseViewModel() {
    private val mutableState = MutableStateFlow<PinDialogState>(PinDialogState.Idle)
    val state = mutableState.asStateFlow()

    fun checkIsPinValid(pin: String) {
        PayTvLogger.d(
                "ScreenPin.Full.CheckPinValidUseCase",
                "checkIsPinValid"
        )
        launch {
            // The pin type is fixed to parental control, so this dialog checks only that pin.
            val result: Result<ApiException, Boolean> = checkIsPinValidUseCase.checkPin(pin, PinType.PARENTALCONTROL)
            when (result) {
                is Result.Failure -> {
                    val pinException = result.value as ApiException
                    PayTvLogger.d(
                            "ScreenPin.Full.CheckPinValidUseCase",
                            "exception $pinException"
                    )
                    // Error code 90 means the pin is locked
                    mutableState.value = if (pinException.throwableCode == 90) {
                        PinDialogState.Locked
                    } else {
                        PinDialogState.Invalid
                    }
                }
                is Result.Success -> {
                    val isPinValid: Boolean = result.value
                    PayTvLogger.d(
                            "ScreenPin.Full.CheckPinValidUseCase",
                            "result $isPinValid"
                    )
                    // Valid keeps the entered pin so the dialog's observer can use it after a
                    // successful check; false maps to Invalid, the same as any failure whose code
                    // is not 90.
                    mutableState.value = if (isPinValid) {
                        PinDialogState.Valid(pin)
                    } else {
                        PinDialogState.Invalid
                    }
                }
            }
        }
    }
}
