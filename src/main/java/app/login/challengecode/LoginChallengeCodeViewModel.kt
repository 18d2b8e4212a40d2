/*
 * Drives the screen where a device is registered with a challenge code and a friendly name. The
 * two inputs and a single LoginChallengeState are held in LiveData. validate first checks both
 * inputs locally, and only when both pass does it call the registrar in a coroutine. The result
 * then becomes SuccessState or an error state. Navigation events come from the delegated
 * navigator.
 */
package app.login.challengecode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.ApiException
import app.login.InitNavigator
import app.login.NavigationEventProvider
import app.log2.PayTvLogger
import app.registration.DeviceRegistrar
import app.tuple.Result
import app.validation.InputValidator
import viewmodel.BaseViewModel
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import org.koin.core.KoinComponent

class LoginChallengeCodeViewModel(
    code: String?,
    friendlyName: String?,
    private val loginChallengeCodeValidateUseCase: DeviceRegistrar,
    private val navigator: InitNavigator
) : BaseViewModel(), KoinComponent,
    NavigationEventProvider by navigator {

    /**
     * The validator is resolved from Koin on first use. The NONE mode does no locking, so it
     * relies on access from one thread.
     */
    private val validator: InputValidator by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<InputValidator>()
    }

    private val stateMutable = MutableLiveData<LoginChallengeState>()
    val state: LiveData<LoginChallengeState> = stateMutable

    private val codeMutable = MutableLiveData<String>()
    val code: LiveData<String> = codeMutable

    private val friendlyNameMutable = MutableLiveData<String>()
    val friendlyName: LiveData<String> = friendlyNameMutable

    /**
     * Uses setValue, so the view model is expected to be built on the main thread; code and
     * friendlyName may be null here.
     */
    init {
        stateMutable.value = LoginChallengeState.InitialState
        codeMutable.value = code
        friendlyNameMutable.value = friendlyName
    }

    /**
     * A server code of 400 gives InvalidChallengeState, 50 gives ExpiredState, and every other
     * code gives UnknownErrorState.
     */
    private fun handleValidationError(error: ApiException) {
        when (error.throwableCode) {
            400 -> stateMutable.value = LoginChallengeState.InvalidChallengeState
            50 -> stateMutable.value = LoginChallengeState.ExpiredState
            else -> stateMutable.value = LoginChallengeState.UnknownErrorState
        }
    }

    private fun handleValidationSuccess() {
        stateMutable.value = LoginChallengeState.SuccessState
    }

    fun reset() {
        // Only loads the logger object
        PayTvLogger
        stateMutable.value = LoginChallengeState.IdleState
    }

    fun navigateToProfile(isMain: Boolean, selector: ProfileSelector?) {
        navigator.goToProfileSelector(isMain, selector)
    }

    fun setCode(code: String?) {
        codeMutable.value = code
    }

    fun setFriendlyName(friendlyName: String?) {
        friendlyNameMutable.value = friendlyName
    }

    /**
     * A missing code or name is checked as an empty string. Both checks always run, so if both
     * fail the state ends as InvalidFriendlyNameState, because it is assigned second. For example,
     * a bad code with an empty name still yields InvalidFriendlyNameState.
     */
    fun validate() {
        // Only loads the logger object
        PayTvLogger
        val code = codeMutable.value ?: ""
        val friendlyName = friendlyNameMutable.value ?: ""
        val isChallengeValid = validator.isChallengeCodeValid(code)
        if (!isChallengeValid) {
            stateMutable.value = LoginChallengeState.InvalidCodeState
        }
        val isFriendlyNameValid = validator.isDeviceNameValid(friendlyName)
        if (!isFriendlyNameValid) {
            stateMutable.value = LoginChallengeState.InvalidFriendlyNameState
        }
        // Registration is attempted only when both checks pass. Otherwise the state set above
        // stays as it is.
        if (isChallengeValid && isFriendlyNameValid) {
            launch {
                val result = loginChallengeCodeValidateUseCase.registerDevice(code, friendlyName)
                when (result) {
                    is Result.Success -> handleValidationSuccess()
                    is Result.Failure<*> -> handleValidationError(error = result.value as ApiException)
                }
            }
        }
    }
}
