/*
 * Drives the parental-control pin screens (create, change, enable and reset) by publishing
 * NewPinState values through a StateFlow. checkPinInput checks input synchronously and passes a
 * matching pair to validatePin, which either calls the verify use case or goes straight to
 * Loading, depending on the strength-validation flag. changePin and enablePin share one outcome
 * path: a true result marks the parental pin enabled in the state updater and emits PinEnabled,
 * false emits PinRejected, and a failure's error code is mapped by updateStateForErrorCode.
 * resetPinWithCredentials maps the reset outcome to ResetSucceeded, InvalidPin or ResetFailed.
 */
package app.norvaren.viewmodel

import app.error.ApiException
import app.localization.getFormattedString
import app.log2.PayTvLogger
import app.pin.ChangePinUseCase
import app.pin.EnablePinUseCase
import app.pin.VerifyPinUseCase
import app.pin5.PinStateUpdater
import app.pinreset.ResetPinByCredentialsUseCase
import app.tuple.Result
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import viewmodel.BaseViewModel

class NewPinViewModel(
    private val isNorvaRenStrengthValidationEnabled: () -> Boolean,
    private val enablePinUseCase: EnablePinUseCase,
    private val validatePinUseCase: VerifyPinUseCase,
    private val changePinUseCase: ChangePinUseCase,
    private val updatePinStatusUseCase: PinStateUpdater,
    private val resetPinByCredentialsUseCase: ResetPinByCredentialsUseCase,
) : BaseViewModel() {

    /**
     * The first value carries the strength-validation flag as read at construction, so the UI
     * knows whether strength checks apply before any input; validatePin rereads the lambda on
     * every call, so the two readings can differ.
     */
    private val mutableState =
        MutableStateFlow<NewPinState>(NewPinState.StrengthChecked(isNorvaRenStrengthValidationEnabled()))
    val state: StateFlow<NewPinState> = mutableState.asStateFlow()

    private fun updateStateForErrorCode(code: Int) {
        // Every code other than 329 is reported as a plain rejection, for example 329 gives
        // PinLocked and 401 gives PinRejected.
        mutableState.value = when (code) {
            // Pin locked error code
            329 -> {
                NewPinState.PinLocked
            }
            else -> {
                NewPinState.PinRejected
            }
        }
    }

    private fun validatePin(pin: String) {
        PayTvLogger.d(TAG, "validatePin")
        // With the flag off the pin is accepted without calling the verify use case.
        if (isNorvaRenStrengthValidationEnabled()) {
            launch {
                val result = validatePinUseCase(pin)
                when (result) {
                    is Result.Failure -> {
                        mutableState.value = NewPinState.InvalidPin
                    }
                    is Result.Success -> {
                        PayTvLogger.d(TAG, "sendPinToChange")
                        mutableState.value = NewPinState.Loading
                    }
                }
            }
        } else {
            mutableState.value = NewPinState.Loading
        }
    }

    fun changePin(oldPin: String, newPin: String) {
        PayTvLogger.d(TAG, "changePin")
        launch {
            val result = changePinUseCase(oldPin, PinType.PARENTALCONTROL, newPin)
            when (result) {
                is Result.Failure -> {
                    val pinException: ApiException = result.value as ApiException
                    updateStateForErrorCode(pinException.throwableCode)
                }
                is Result.Success -> {
                    // A successful call can still return false, which is treated as a rejection
                    // rather than mapped through an error code.
                    if (result.value) {
                        // The local pin status is updated before PinEnabled is emitted, so
                        // observers reacting to that state find the pin already marked enabled.
                        updatePinStatusUseCase.setPinEnabled(true, PinType.PARENTALCONTROL)
                        mutableState.value = NewPinState.PinEnabled
                    } else {
                        mutableState.value = NewPinState.PinRejected
                    }
                }
            }
        }
    }

    fun checkPinInput(pin: String?, reTypedPin: String?) {
        PayTvLogger.d(TAG, "checkPinInput")
        when {
            // Checks run in order and stop at the first match: "12" gives PinTooShort, "1234" with
            // an empty retype gives ClearError, "1234"/"1234" gives ClearError and then
            // validation, and "1234"/"1243" gives PinMismatch.
            pin.isNullOrEmpty() -> mutableState.value = NewPinState.EmptyPin
            pin.length < 4 ->
                mutableState.value = NewPinState.PinTooShort(
                        getFormattedString(R.string.pref_pin_length_error)
                )
            reTypedPin.isNullOrEmpty() -> mutableState.value = NewPinState.ClearError
            pin == reTypedPin -> {
                // No error to show
                mutableState.value = NewPinState.ClearError
                // ClearError is set first, and validatePin then replaces it with Loading or
                // InvalidPin, either at once or after the verify call returns.
                validatePin(reTypedPin)
            }
            else ->
                mutableState.value = NewPinState.PinMismatch(
                        getFormattedString(R.string.pref_pin_match_error)
                )
        }
    }

    /**
     * Enables the parental pin with the given pin.
     */
    fun enablePin(pin: String) {
        PayTvLogger.d(TAG, "enablePin")
        launch {
            val result = enablePinUseCase(pin, PINTYPE)
            when (result) {
                is Result.Failure -> {
                    val pinException: ApiException = result.value as ApiException
                    updateStateForErrorCode(pinException.throwableCode)
                }
                is Result.Success -> {
                    if (result.value) {
                        updatePinStatusUseCase.setPinEnabled(true, PinType.PARENTALCONTROL)
                        mutableState.value = NewPinState.PinEnabled
                    } else {
                        mutableState.value = NewPinState.PinRejected
                    }
                }
            }
        }
    }

    fun resetPinWithCredentials(pin: String, captchaId: Int?, accessToken: AccessToken?) {
        PayTvLogger.d(TAG, "resetPinWithCredentials")
        launch {
            // A null captchaId is passed to fromInt as 0.
            val pinType: PinType = PinType.fromInt(captchaId ?: 0)
            val result = resetPinByCredentialsUseCase(pin, pinType, accessToken)
            when (result) {
                is Result.Failure -> {
                    val pinException = result.value as ApiException
                    // Only the not-valid-pin code becomes InvalidPin; every other failure carries
                    // the exception message, which may be null.
                    if (pinException.throwableCode == ApiException.CODE_NOT_VALID_PIN) {
                        mutableState.value = NewPinState.InvalidPin
                    } else {
                        mutableState.value = NewPinState.ResetFailed(
                                pinException.message
                        )
                    }
                }
                is Result.Success -> {
                    mutableState.value = NewPinState.ResetSucceeded
                }
            }
        }
    }

    companion object {
        private val TAG = NewPinViewModel::class.java.simpleName
        private val PINTYPE = PinType.PARENTALCONTROL
    }
}
