package pin.reset

import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.SessionFacade
import app.login.state.LoginState
import app.pin2.PinDialogDelegate
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import ui.pinreset.PinResetViewModel
import usecase.LoginUseCase
import usecase.PinResetUseCase
import viewmodel.BaseViewModel

class ResetPinViewModel2(
    private val pinType:Int,
    private val isLogicOidcAuth: () -> Boolean,
    pinDialogFragmentParentViewModelDelegate: PinDialogDelegate,
    scope: CoroutineScope
) : BaseViewModel(
    scope = scope
), PinDialogDelegate by pinDialogFragmentParentViewModelDelegate, KoinComponent {

    /**
     * Resolved from Koin on first use. NONE skips locking, so the first access must not race
     * across threads.
     */
    private val pinResetUseCase by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PinResetUseCase>() }
    private val loginUseCase by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<LoginUseCase>()}

    val user = getKoin().get<UserRepository>().getUser()
    private var accessToken : AccessToken? = null

    /**
     * Built from the same user value read just above, so both share it.
     */
    val pinResetViewModel = PinResetViewModel(user, pinType = pinType)

    val loginState = MutableLiveData<LoginState>()

    /**
     * Runs after the property initializers above, so loginState and pinResetViewModel already
     * exist when the state is set.
     */
    init {
        //Check pin state so we can determine which action to take;
        selectInitialState()

        AnalyticsTracker.trackResetPin(PinType.fromInt(pinType))
    }

    /**
     *  * Select the initial state for the PIN dialogs:
     * 1- If PIN is locked
     *     Reset PIN by email
     * 2- If PIN is set
     *     Show loading
     * 3- Otherwise
     *     Idle state
     */
    private fun selectInitialState() {
        when {
            // The locked check comes first: a PIN that is both locked and set goes to the email
            // reset, not to loading.
            SessionFacade.isPinLocked() -> {
                resetPinByEmail()
            }
            SessionFacade.isPinSet() -> {
                setLoadingState()
            }
            else -> {
                setIdleState()
            }
        }
    }

    /**
     * Forwards the errors of the current state and keeps the login's token.
     */
    private fun handleLoginState() {
        // States not listed here leave the PIN view untouched.
        when(val state = loginState.value){
            is LoginState.ServerError-> {
                pinResetViewModel.getPinError().value = state.errorMsg
            }
            is LoginState.LoginError -> {
                pinResetViewModel.getPinInfoHint().value = state.errorLoginMsg
            }
            // login() has posted LoggedIn already: posting it again opened a second new-PIN dialog.
            is LoginState.LoggedIn -> accessToken = state.accessToken
            else -> {
                state.toString()
            }
        }
    }

    /**
     * State management - Idle State
     */
    private fun setIdleState() {
        loginState.value = LoginState.Idle
    }

    /**
     *  State management - Loading state
     */
    private fun setLoadingState() {
        loginState.value = LoginState.Loading
    }

    /**
     * When PIN is locked reset it by email
     */
    private fun resetPinByEmail() {
        launch {
            loginState.value = pinResetUseCase.resetPin(pinType)
        }
    }

    /**
     * A new reset request for a locked PIN (the reset screen asks again when the mail did not
     * arrive, or after a logout).
     */
    fun requestReset() = resetPinByEmail()

    fun login(){
        launch {
            // A missing email or PIN is sent as an empty string rather than skipping the call.
            val loginEmail = pinResetViewModel.getEmail().value ?: ""
            val loginPin = pinResetViewModel.getPinInfo().value ?: ""
            loginState.value = loginUseCase.login(loginEmail, loginPin)
            // Errors are cleared after login returns and before the new state is handled, so only
            // its message shows.
            pinResetViewModel.clearPinErrors()
            handleLoginState()
        }
    }

    fun navigateToLoginFragment(){
       launch {
           if(isLogicOidcAuth.invoke()){
               // The flag is false when user is null.
               loginState.value = LoginState.PartitionState(user?.platformId == "70")
           }
           else {
               loginState.value = LoginState.Submitting
           }
       }
    }

    /**
     * State management - Select PIN set state
     * Select the next state for the PIN dialogs:
     * 1- If PIN is set
     *     Show loading
     * 2- Otherwise
     *     Idle state
     */
    fun selectPinSetState() {
        // The same as the initial selection, minus the locked-PIN branch.
        when {
            SessionFacade.isPinSet() -> {
                setLoadingState()
            }
            else -> {
                setIdleState()
            }
        }
    }


    fun showLoginError(loginMessage: String?) {
        loginState.value = LoginState.LoginError(loginMessage.orEmpty())
    }


    fun onLoggedIn(accessToken: AccessToken?) {
        this.accessToken = accessToken
        // LoggedIn carries a token, so a sign-in that returned none posts no state.
        accessToken?.let { loginState.value = LoginState.LoggedIn(it) }
    }

}
