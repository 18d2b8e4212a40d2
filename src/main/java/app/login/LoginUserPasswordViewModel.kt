/*
 * Drives a login screen: it checks user input, runs credential login, password recovery,
 * registration and start-up initialization, and turns each outcome into one InitState posted on
 * stateData, which the screen reads through `state` as single events. Navigation goes through the
 * injected navigator, whose event stream is passed on as navigationEvents. Use-case results are
 * handled in coroutines and sent through dispatchSessionEvent or dispatchInitiationEvent, which
 * map them to states, dialogs or navigation. Three mutable fields carry data between calls:
 * lastUsername from onLoginClick feeds handleRegistrationResult, rememberUrl from that handler
 * feeds onRememberedUrlClick, and rememberPassword from restoreRememberedState feeds recoverPass.
 * Routing happens once at construction, and initialization runs again on every onResume.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.SessionFacade
import app.analytics3.AnalyticsEventBuilder
import app.analytics3.AnalyticsEvent2 as AnalyticsEventType
import app.error.ApiException
import app.analytics5.SwrveEvent as AnalyticsEvent
import app.analytics5.EventType2 as EventType
import app.extensions.NavEvent
import app.extensions.shouldShowEmailPrompt
import app.livedata.asSingleEvent
import app.localization.LocalizedText
import app.locator.ServiceLocator
import app.log2.PayTvLogger
import app.text.isValidUrl
import app.swrve.SwrveManager as EventTracker
import app.tuple.Result
import ar.onvideo.R
import com.melvero.mca.go.login.activities.LoginInAppWebActivity
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import kotlinx.coroutines.launch
import login.AuthMethodProbe
import login.ConfigUseCase
import login.CredentialLoginUseCase
import login.InitializationUseCase
import login.InitiationResult
import login.LoginState
import org.koin.core.KoinComponent
import org.koin.core.inject
import viewmodel.BaseViewModel

/**
 * ViewModel del flujo de login, alimentado por casos de uso inyectables.
 */
class LoginUserPasswordViewModel(
    isPictureLoaded: Boolean,
    private val loginUserPasswordUseCase: CredentialLoginUseCase,
    private val initiation: InitializationUseCase,
    private val navigator: InitNavigator
) : BaseViewModel(), KoinComponent, NavigationEventProvider {

    /**
     * Set only when a LoginState.UrlDialogState arrives; while it is null, onRememberedUrlClick
     * does nothing.
     */
    private var rememberUrl: String? = null
    /**
     * Cached by onLoginClick just before a login starts, so that a later UrlDialogState can show
     * the retry dialog with that name; if it is still null, no dialog is posted.
     */
    private var lastUsername: String? = null
    /**
     * Starts false and changes only when restoreRememberedState finds a remembered login;
     * recoverPass sends its current value to checkAuthMethod.
     */
    private var rememberPassword = false

    /**
     * Resolved lazily through Koin on first use rather than taken in the constructor, so Koin must
     * already be started when recovery or in-app registration runs.
     */
    private val sessionUseCase: AuthMethodProbe by inject()
    private val configUseCase: ConfigUseCase by inject()

    private val stateData = MutableLiveData<InitState>()
    /**
     * Every screen change is a write to stateData.value, which LiveData allows only on the main
     * thread; the viewModelScope coroutines run on the main dispatcher.
     */
    val state = stateData.asSingleEvent()

    /**
     * Reads the navigator's stream on every access, so the screen observes the navigator's own
     * events.
     */
    override val navigationEvents: LiveData<NavEvent<NavigationEvent>>
        get() = navigator.navigationEvents

    /**
     * Routing posts Ready or navigates first, then the start event is tracked, and only then may
     * Landing be posted, so a Landing state is written after Ready.
     */
    init {
        PayTvLogger.debug("LoginViewModel", "onCreate")
        routeAfterStart()
        EventTracker.trackEvent(AnalyticsEvent(EventType.LOGIN_SCREEN_START))

        if (isPictureLoaded && SessionFacade.needsPictureSelection()) {
            showPictureSelection()
        }
    }

    /**
     * When a configuration exists, it is read and written straight back to SessionFacade; when it
     * is absent, the method only logs.
     */
    private fun clearSession() {
        SessionFacade.getConfiguration()
            ?.also {
                PayTvLogger.debug("Session", "We have configuration $it")
                SessionFacade.setConfiguration(it)
            } ?: run {
            PayTvLogger.debug("Session", "We don't have configuration")
        }
    }



    fun onBackClick() {
        stateData.value = InitState.Close
    }

    fun onRememberedUrlClick() {
        rememberUrl?.let { url ->
            navigator.goToUrl(url)
            stateData.value = InitState.Finished
        }
    }

    /**
     * Each resume writes the configuration back and then re-runs initialization, so the state
     * moves to Loading and then to whatever the initiation result maps to.
     */
    fun onResume() {
        PayTvLogger.debug("LoginViewModel", "onResume")
        clearSession()
        reloadInitialization()
    }

    /**
     * Error shows a cancellable dialog, Blocked re-runs start routing, Selected goes home,
     * WithoutNetwork posts NoNetwork and NoCloudMode posts Geoblocked; any other result is only
     * logged.
     */
    private fun dispatchInitiationEvent(event: InitiationResult) {
        PayTvLogger.debug("LoginViewModel", "Got event $event")
        when (event) {
            is InitiationResult.Error -> {
                postDialog(event.title, event.message, true)
            }

            is InitiationResult.Blocked -> routeAfterStart()
            is InitiationResult.Selected -> onSessionRequestSuccess(event.profileSelector)
            is InitiationResult.WithoutNetwork -> postErrorState()
            is InitiationResult.NoCloudMode -> postOkState()
            else -> PayTvLogger.debug("LoginViewModel", "Unhandled init event $event")
        }
    }

    /**
     * A MessageState with a null message posts AccessError with an empty string, and Dismissed and
     * Finished both post Success.
     */
    private fun dispatchSessionEvent(event: LoginState) {
        PayTvLogger.debug("LoginViewModel", "Login event $event")
        when (event) {
            is LoginState.ErrorState -> {
                postErrorDialog(event.title, event.message)
            }
            is LoginState.UrlDialogState -> {
                handleRegistrationResult(event.title, event.message, event.url)
            }
            is LoginState.ProfileSelectionState -> onSessionRequestSuccess(event.profileSelector)
            is LoginState.MessageState -> postUrlEvent(event.message.orEmpty())
            LoginState.NoNetwork -> postErrorState()
            LoginState.Idle -> postOkState()
            LoginState.Dismissed, LoginState.Finished -> stateData.value = InitState.Success
            LoginState.Loading -> stateData.value = InitState.Loading
        }
    }

    /**
     * When login is required, the if branch navigates and returns from the method, so stateData is
     * left untouched; otherwise Ready is posted.
     */
    private fun routeAfterStart() {
        val route = if (SessionFacade.isLoginRequired()) {
            navigator.goToLogin()
            return
        } else {
            InitState.Ready
        }
        stateData.value = route
    }
    /**
     * The reset event is tracked on every click before either path runs: a remembered URL is
     * opened if SessionFacade has one, otherwise the remembered state is restored.
     */
    fun onForgotPasswordClick() {
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEventType.RESET_CREDENTIALS)
                .setEventName("reset_password")
                .build(),
        )

        if (SessionFacade.hasRememberUrl()) {
            handleRememberPasswordLink()
        } else {
            restoreRememberedState()
        }
    }

    fun onCloseClick() {
        navigator.goToD2P()
    }

    /**
     * Only emptiness is checked here; any non-empty name, even one that is not an email, starts
     * recovery.
     */
    fun onUsernameSubmit(username: String) {
        if (username.isEmpty()) {
            stateData.value = InitState.EmailError(R.string.login_empty_username_dialog_message)
        } else {
            recoverPass(username)
        }
    }

    /**
     * The branch value is the analytics label, "in_app" or "web_view"; "web_view" is recorded even
     * when only an error dialog is posted.
     */
    fun onRegisterClick() {
        val regType = if (SessionFacade.isInAppRegistration()) {
            startInAppRegister()
            "in_app"
        } else {
            val url = SessionFacade.getRegistrationUrl()
            if (url.isValidUrl()) {
                navigator.goToRegistration(
                    url.orEmpty(),
                    LoginInAppWebActivity.Operation.REGISTER
                )
                stateData.value = InitState.Finished
            } else {
                // With a non-empty phone URL, the phone message is shown with that URL as its
                // argument; a null or empty one falls back to the plain registration error.
                val regPhoneUrl = SessionFacade.getRegistrationPhoneUrl()
                if (regPhoneUrl?.isNotEmpty() == true) {
                    stateData.value = InitState.InvalidUrl(
                        titleRes = R.string.login_error_dialog_title,
                        messageRes = R.string.login_registration_phone_message,
                        url = url,
                        pageName = "Registration URL is not valid",
                        messageArg = regPhoneUrl
                    )
                } else {
                    stateData.value = InitState.InvalidUrl(
                        titleRes = R.string.login_error_dialog_title,
                        messageRes = R.string.login_registration_error_message,
                        url = url,
                        pageName = "Registration URL is not valid"
                    )
                }
            }

            "web_view"
        }
        // The deeplink reads the registration URL again on both paths and uses an empty string
        // when it is null.
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEventType.REGISTRATION)
                .setDeeplink(regType, SessionFacade.getRegistrationUrl() ?: "")
                .build(),
        )
    }

    fun onLoginClick(username: String, password: String) {
        // Checks run in order and stop at the first match, so an empty username with an empty
        // password yields only EmailError.
        when {
            username.isEmpty() -> {
                stateData.value = InitState.EmailError(R.string.login_empty_username_dialog_message)
            }

            username.shouldShowEmailPrompt() -> {
                stateData.value = InitState.InvalidEmail(R.string.login_not_valid_email_message)
            }

            password.isEmpty() -> {
                stateData.value = InitState.PasswordErrorRes(R.string.login_empty_pass_dialog_message)
            }

            else -> {
                // Cached only when all three checks pass.
                lastUsername = username
                loginUser(username, password)
            }
        }
    }

    /**
     * Loading is posted before the coroutine starts; a null result from login is not dispatched,
     * so no later state is posted.
     */
    private fun loginUser(username: String, password: String) {
        stateData.value = InitState.Loading
        viewModelScope.launch {
            loginUserPasswordUseCase.login(username, password)?.let(::dispatchSessionEvent)
        }
    }

    private fun handleLoginFailure(error: ApiException?) {
        PayTvLogger.debug("LoginViewModel", "Login error: ${error?.message}")
        // A null error gives a null code and falls to else, which shows the generic text; -100001,
        // -100002 and -100003 share the connection text, and -100000 gets the generic text.
        when (error?.throwableCode) {
            -100001, -100002, -100003 -> {
                showErrorDialog(R.string.login_error_dialog_title, LocalizedText.getFormattedString(R.string.dialog_connection_text))
            }

            -100000 -> {
                showErrorDialog(R.string.login_error_dialog_title, LocalizedText.getFormattedString(R.string.generic_error_message))
            }

            else -> {
                val default = LocalizedText.getFormattedString(R.string.generic_error_message)
                showErrorDialog(
                    R.string.login_error_dialog_title,
                    error?.getMessage(default) ?: default,
                )
            }
        }
    }

    /**
     * A first argument that is a valid URL opens the remember-password web page and finishes;
     * otherwise an ErrorWithCode is posted with the second argument as its format argument.
     */
    private fun handleRememberPassword(username: String, password: String) {
        if (username.isValidUrl()) {
            navigator.goToRegistration(
                username,
                LoginInAppWebActivity.Operation.REMEMBER_PASSWORD
            )
            stateData.value = InitState.Finished
        } else {
            stateData.value = InitState.ErrorWithCode(
                code = R.string.login_recover_pass_dialog_title,
                messageRes = R.string.login_recover_pass_dialog_message,
                formatArg = password
            )

        }
    }

    private fun onRecoverResult(success: Boolean) {
        PayTvLogger.debug("LoginViewModel", "Recover success: $success")
        if (success) {
            showRecoverSuccess()
        } else {
            showErrorDialog(R.string.login_error_dialog_title, LocalizedText.getFormattedString(R.string.generic_error_message))
        }
    }

    private fun restoreRememberedState() {
        // A null flag counts as false; the remembered password falls back to an empty string when
        // it is null.
        val rememberedLogin = SessionFacade.isRememberedLogin() ?: false
        if (rememberedLogin) {
            // Refreshes the shared field, so later recovery calls use this value.
            rememberPassword = SessionFacade.getRememberPassword() ?: false
            stateData.value = InitState.RememberPrompt(rememberPassword)
        } else {
            val rememberedUsername = SessionFacade.getRememberedUsername()
            val rememberedPwd = SessionFacade.getRememberedPassword() ?: ""
            handleRememberPassword(rememberedUsername, rememberedPwd)
        }
    }

    private fun handleRememberPasswordLink() {
        // An invalid link stays on screen as an InvalidUrl dialog that carries the link itself.
        val link = SessionFacade.getRememberUrl()
        if (link.isValidUrl()) {
            navigator.goToUrl(link)
            stateData.value = InitState.Finished
        } else {
                stateData.value = InitState.InvalidUrl(
                    titleRes = R.string.login_error_dialog_title,
                    messageRes = R.string.login_recover_pass_dialog_error_message,
                    url = link,
                    pageName = "Login: Remember URL is not valid"
                )
        }
    }

    /**
     * The selector may be null and is passed to goHome unchanged, inside a coroutine.
     */
    private fun onSessionRequestSuccess(selector: ProfileSelector?) {
        PayTvLogger.debug("LoginViewModel", "Session success with selector $selector")
        launch {
           navigator.goHome(profileSelector = selector)
        }
    }

    /**
     * A failed check sends its ApiException to handleLoginFailure, so recovery errors use the same
     * code mapping as login errors.
     */
    private fun recoverPass(username: String) {
        stateData.value = InitState.Loading
        launch {
            when (val result = sessionUseCase.checkAuthMethod(username, rememberPassword)) {
                is Result.Success -> onRecoverResult(result.value)
                is Result.Failure -> handleLoginFailure(result.value)
            }
        }
    }

    private fun reloadInitialization() {
        stateData.value = InitState.Loading
        viewModelScope.launch {
            // The use case is called as a function, and its single result is dispatched once.
            val result = initiation()
            dispatchInitiationEvent(result)
        }
    }

    /**
     * Both LoginState.Idle and InitiationResult.NoCloudMode end here and post Geoblocked.
     */
    private fun postOkState() {
        stateData.value = InitState.Geoblocked
    }

    private fun postErrorState() {
        stateData.value = InitState.NoNetwork
    }

    private fun showErrorDialog(titleResId: Int, message: String) {
        postErrorDialog(titleResId, message)
    }

    private fun showRecoverSuccess() {
        // Reads the flag from SessionFacade, not from the rememberPassword field; true picks the
        // link-style texts, and false or null picks the plain ones.
        val sendLink = SessionFacade.getRememberPassword() ?: false
        if (sendLink) {
            postSuccessDialog(
                R.string.login_recover_link_pass_success_dialog_title,
                R.string.login_recover_link_pass_success_dialog_message
            )
        } else {
            postSuccessDialog(
                R.string.login_recover_pass_success_dialog_title,
                R.string.login_recover_pass_success_dialog_message
            )
        }
    }

    private fun postSuccessDialog(title: Int, message: Int) {
        // The success texts travel in an ErrorWithResource state.
        stateData.value = InitState.ErrorWithResource(title, message)
    }

    private fun postDialog(title: Int, message: String, cancellable: Boolean) {
        stateData.value = InitState.ErrorWithAction(title, message, cancellable)
    }

    private fun showPictureSelection() {
        val pictures = SessionFacade.getPictures()
        // A null or empty list posts nothing, so the earlier state stays.
        if (!pictures.isNullOrEmpty()) {
            stateData.value = InitState.Landing(pictures)
        }
    }

    private fun handleRegistrationResult(title: Int, message: Int, url: String) {
        // Stored even when no username is cached, so onRememberedUrlClick still works after the
        // dialog is skipped.
        rememberUrl = url
        val username = lastUsername
        if (username != null) {
            stateData.value = InitState.RetryDialog(title, message, username)
        } else {
            PayTvLogger.debug("LoginViewModel", "Missing cached username for registration dialog")
        }
    }

    private fun postErrorDialog(titleResId: Int?, message: String) {
        // A null title gives PasswordErrorMessage with only the message; otherwise ErrorWithAction
        // is built without the cancellable flag that postDialog passes.
        stateData.value = if (titleResId == null) {
            InitState.PasswordErrorMessage(message)
        } else {
            InitState.ErrorWithAction(titleResId, message)
        }
    }

    private fun postUrlEvent(url: String) {
        stateData.value = InitState.AccessError(url)
    }

    private fun startInAppRegister() {
        // Runs asynchronously, so onRegisterClick records its analytics before this outcome is
        // known.
        launch {
            val default = LocalizedText.getFormattedString(R.string.generic_error_message)
            when (val result = configUseCase()) {
                is Result.Success -> {
                    val url = result.value
                    // An empty URL and a failure both post a non-cancellable dialog; a failure
                    // shows the error's own message when it has one and the generic text
                    // otherwise.
                    if (url.isEmpty()) {
                        postDialog(R.string.login_error_dialog_title, default, false)
                    } else {
                        navigator.goToInAppWeb(url, LoginInAppWebActivity.Operation.REGISTER_AUTOLOGIN)
                        stateData.value = InitState.Finished
                    }
                }
                is Result.Failure -> {
                    val error = result.value
                    val message = error.getMessage(default) ?: default
                    postDialog(R.string.login_error_dialog_title, message, false)
                }
            }
        }
    }

    companion object {
    }
}
