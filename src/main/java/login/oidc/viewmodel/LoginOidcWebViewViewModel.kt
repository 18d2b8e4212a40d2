/*
 * Runs an OIDC login inside a web view. On construction it asks the login use case for an auth URL
 * and nonce, then posts an OpenUrlEvent so the screen loads that URL. Messages from the page
 * arrive as JSON through the HybridgeBroadcaster observer callback, keyed by "action", and become
 * HybridgeState values on result. A returned token is either handed back as is in reset-PIN mode
 * or exchanged for a session. After the exchange, connection state, the local user, rights and
 * profile selection decide the final event. attachBroadcaster must run before startObserving has
 * any effect, and every outcome reaches the UI only through postState.
 */
package login.oidc.viewmodel

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.auth.toAuthErrorResult
import app.connectivity2.ConnectionState
import app.connectivity2.GetUserRightsUseCase
import app.connectivity2.SessionStateProvider
import app.downloads.DownloadRepository
import app.error.ApiException
import app.homezone.HomeZoneConnectionStateMonitor
import app.localization.BrandKey
import app.localization.LocalizedText
import app.profiles.ProfileRepository
import app.profiles.ProfileSelectionState
import app.push.PushTokenManager
import app.settings3.SessionPreferences
import app.swrve.SwrveManager
import app.tuple.Result
import app.usecase.user.GetLocalUserUseCase
import ar.onvideo.R
import com.melvero.hybridge.HybridgeBroadcaster
import com.melvero.mca.go.common.widgets.webview.LoginOidcWebView
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.BuildOidcAuthResponse
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.userType
import locator.ServiceLocator
import login.LoginOidcUseCase
import login.OidcErrorState
import login.OidcLoginCancel
import login.OidcLoginFailure
import login.OidcLoginResult
import login.OidcLoginSuccess
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.KoinComponent
import org.koin.core.get
import session.usecases.GetSessionFromAccessTokenUseCase
import viewmodel.BaseViewModel
import java.util.Collections
import java.util.Observable
import java.util.Observer

/**
 * isResetPinActivity changes error reporting and token handling throughout, while
 * isPanicModeEnabled is read fresh on each successful login rather than captured once.
 */
class LoginOidcWebViewViewModel(
    private val isResetPinActivity: Boolean,
    private val isSecondPartitionEnabled: Boolean,
    private val loginOidcUseCase: LoginOidcUseCase,
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val getUserRightsUseCase: GetUserRightsUseCase,
    private val getSessionFromAccessTokenUseCase: GetSessionFromAccessTokenUseCase,
    private val manage: SessionStateProvider,
    private val homeZoneAndConnectionStateMonitor: HomeZoneConnectionStateMonitor,
    private val profileRepository: ProfileRepository,
    private val isPanicModeEnabled: () -> Boolean,
) : BaseViewModel(), KoinComponent, Observer {

    /**
     * Null until attachBroadcaster runs, so startObserving and stopObserving do nothing before
     * then.
     */
    private var broadcaster: HybridgeBroadcaster? = null

    /**
     * Set only by a successful OIDC build, then read again when the page reports REGISTRATION.
     */
    private var authUrl: String? = null

    /**
     * Passed unchanged to the login and redirect analytics calls, and stays null if the build
     * never succeeded.
     */
    private var nonce: String? = null

    /**
     * Written with setValue, which LiveData only allows on the main thread, and only the latest
     * state is kept for observers that subscribe later.
     */
    private val resultLiveData = MutableLiveData<HybridgeState>()
    val result: LiveData<HybridgeState> = resultLiveData

    // КОНСТРУКТОР

    init {
        // Starts at construction, so the first URL or error may be posted before the screen
        // observes result; LiveData replays it on subscription.
        loginAnonymousAndBuildOidcRequest()
    }

    // НАБЛЮДЕНИЕ ЗА BROADCASTER

    fun attachBroadcaster(view: LoginOidcWebView) {
        broadcaster = HybridgeBroadcaster.getInstance(view)
    }

    fun startObserving() {
        broadcaster?.addObserver(this)
    }

    fun stopObserving() {
        broadcaster?.deleteObserver(this)
    }

    // ПОЛУЧЕНИЕ OIDC AUTH URLs

    private fun loginAnonymousAndBuildOidcRequest() {
        launch {
            // A null result from the use case posts nothing, leaving the screen without a URL or
            // error.
            loginOidcUseCase(isSecondPartitionEnabled)?.let(::handleOidcResult)
        }
    }

    /**
     * A cancel is reported like an unknown autologin error, while an error state posts its own
     * message text directly.
     */
    private fun handleOidcResult(result: OidcLoginResult) {
        when (result) {
            is OidcLoginSuccess -> onOidcAuthResponse(result.response)
            is OidcLoginFailure -> postSessionFailure(result.error)
            is OidcLoginCancel -> showLoginError(AutologinStatus.ERROR_UNKNOWN)
            is OidcErrorState -> postState(ErrorMessageResult(result.message))
        }
    }

    private fun onOidcAuthResponse(response: BuildOidcAuthResponse) {
        authUrl = response.authUrl
        nonce = response.nonce
        completeAutologin()
    }

    // СИНХРОНИЗАЦИЯ ИЗ WEBVIEW. ЗАВЕРШЕНИЕ AUTOLOGIN

    override fun update(observable: Observable?, data: Any?) {
        // Actions other than the four listed are ignored; login and autologin registration share
        // one handler because both carry a status and token.
        launch {
            val json = data as JSONObject
            when (json.getString("action")) {
                "login_oidc" -> onRegisterOrLoginAction(json)
                "register_autologin" -> onRegisterOrLoginAction(json)
                "register_welcome" -> {
                    val userName = json.getString("register_user_name")
                    postState(UserNameResult(userName))
                }
                "register_close" -> {
                    postState(EmptyResult)
                }
            }
        }
    }

    private suspend fun onRegisterOrLoginAction(json: JSONObject) {
        try {
            // Missing "status", "token" or "expiration" keys throw JSONException, caught below,
            // because onLoginOidcSuccess runs inside this try.
            when (val status = AutologinStatus.fromInt(json.getInt("status"))) {
                AutologinStatus.OK -> onLoginOidcSuccess(json)
                AutologinStatus.REGISTRATION -> openAuthUrl()
                else -> {
                    showLoginError(status)
                }
            }
        } catch (e: JSONException) {
            showLoginError(AutologinStatus.ERROR_UNKNOWN)
        }
    }

    private fun completeAutologin() {
        // A null or blank URL is treated as an unknown error; otherwise the nonce is tracked
        // before the URL is posted.
        authUrl?.takeIf { it.isNotBlank() }?.let {
            AnalyticsTracker.trackLoginOidc(nonce)
            postState(OpenUrlEvent(it))
        } ?: run {
            showLoginError(AutologinStatus.ERROR_UNKNOWN)
        }
    }

    // ЗАПРОС СЕССИИ, ОБРАБОТКА УСПЕХА И ОШИБКИ

    private suspend fun onLoginOidcSuccess(json: JSONObject) {
        val accessToken = json.getString("token")
        val tokenExpirationTimestampSeconds = json.getLong("expiration")

        // something went wrong
        if (tokenExpirationTimestampSeconds <= 0) {
            if (isResetPinActivity) {
                postState(ErrorMessageResult(getErrorMessage(AutologinStatus.ERROR_UNKNOWN)))
            } else {
                showLoginError(AutologinStatus.ERROR_UNKNOWN)
            }
            return
        }

        // Reset-PIN flows only need the token itself, so no session is created and the caller
        // receives it.
        if (isResetPinActivity) {
            postState(AccessTokenResult(AccessToken(accessToken, tokenExpirationTimestampSeconds)))
            return
        }

        val result = getSessionFromAccessTokenUseCase(AccessToken(accessToken, tokenExpirationTimestampSeconds)).toAuthErrorResult()

        when (result) {
            is Result.Success -> {
                // With a session in place, Success runs the full login, while NoNetwork only sets
                // up downloads and closes the screen.
                when (val connectionStateResult = manage.getConnectionState()) {
                    is Result.Success -> {
                        when (val connectionState = connectionStateResult.value) {
                            is ConnectionState.Success -> onSessionRequestSuccess(connectionState.isDtp)
                            is ConnectionState.NoNetwork -> sendSuccessWithoutNetwork(connectionState.isDtp, connectionState.userId)
                        }
                    }
                    is Result.Failure -> {
                        postState(ErrorEvent(R.string.generic_error_message))
                    }
                }
            }
            is Result.Failure -> {
                showUnknownError()
            }
        }

        // Tracked after every session outcome, failures included, but not after the early returns
        // above.
        AnalyticsTracker.trackRedirectOidc(nonce)

    }

    /**
     * The offline path skips user lookup, analytics and profile selection.
     */
    private suspend fun sendSuccessWithoutNetwork(isD2pEnabled: Boolean, userId: Long) {
        enableD2pForUser(userId, isD2pEnabled)
        postState(CancelResult)
    }

    private suspend fun enableD2pForUser(userId: Long, isD2pEnabled: Boolean) {
        if (isD2pEnabled) {
            // The download repository is fetched from Koin only when D2P is enabled, and is then
            // switched to this user.
            get<DownloadRepository>().onUserChanged(userId)
        }
    }

    private suspend fun onSessionRequestSuccess(isD2pEnabled: Boolean) {
        val user = getLocalUserUseCase()

        // Without a stored user nothing else can be set up, so a profile event with no user is
        // posted at once.
        if (user == null) {
            postState(ProfileSelectedEvent(null))
            return
        }

        val rights = getUserRightsUseCase()

        // Analytics and Swrve see the user first; the notification flag, connection monitor,
        // downloads, push registration and user type follow before profile selection.
        onUserLoggedIn(user, rights)

        SessionPreferences.clearSessionNotificationFlag()

        homeZoneAndConnectionStateMonitor.start()
        enableD2pForUser(user.id, isD2pEnabled)
        PushTokenManager.registerWithoutToken()

        storeUserType(user)
        // Panic mode bypasses the profile repository and reports only the user.
        val profileEvent = if (isPanicModeEnabled()) {
            ProfileSelectedEvent(user)
        } else {
            initializeProfile(user)
        }
        postState(profileEvent)
    }

    private fun showUnknownError() {
        showLoginError(AutologinStatus.ERROR_UNKNOWN)
    }

    private fun postSessionFailure(e: ApiException) {
        postState(ExceptionResult(e))
    }

    /**
     * Only the normal login screen logs a LOGIN_KO event; reset-PIN gets a readable message
     * instead of a status.
     */
    private fun showLoginError(errorStatus: AutologinStatus) {
        if (isResetPinActivity) {
            postState(ErrorMessageResult(getErrorMessage(errorStatus)))
        } else {
            postState(AutologinStatusEvent(errorStatus))
            logLoginFailure(errorStatus)
        }
    }

    private fun openAuthUrl() {
        // When no URL was built, the REGISTRATION status posts nothing.
        authUrl?.let {
            postState(UrlResult(it))
        }
    }

    private fun postState(h: HybridgeState) {
        resultLiveData.setValue(h)
    }

    private fun onUserLoggedIn(user: User, rights: List<UserRight>?) {
        // Null rights become an empty list so Swrve always receives a list.
        val list = rights ?: Collections.emptyList()

        SwrveManager.onLogin(user, list)

        // LOGIN_OK carries both user and profile, while USER_PROPERTIES carries the profile alone.
        ServiceLocator.getAnalytics().track(AnalyticsEventBuilder().setEvent(AnalyticsEvent2.LOGIN_OK).setUser(user).setProfile(user).build())
        ServiceLocator.getAnalytics().track(AnalyticsEventBuilder().setEvent(AnalyticsEvent2.USER_PROPERTIES).setProfile(user).build())
    }

    // LOGS

    private fun logLoginFailure(status: AutologinStatus) {
        ServiceLocator.getAnalytics().track(AnalyticsEventBuilder().setEvent(AnalyticsEvent2.LOGIN_KO).setLoginStatus(status).build())
    }

    // UTILS

    private suspend fun initializeProfile(user: User): ProfileSelectedEvent =
        when (val profileSelectionState = profileRepository.getProfileSettings()) {
            is ProfileSelectionState.ProfileSelectionSelected -> {
                // Only a completed selection carries a selector for the screen to reuse.
                ProfileSelectedEvent(
                    user,
                    profileSelectionState.selector,
                )
            }

            // Loading and idle states yield an event with the user and no selector.
            ProfileSelectionState.ProfileSelectionLoading,
            ProfileSelectionState.ProfileSelectionIdle,
            -> {
                ProfileSelectedEvent(
                    user,
                )
            }
        }

    private fun getErrorMessage(errorStatus: AutologinStatus): String =
        when (errorStatus) {
            // The suspended-user message is filled with the brand's call-center phone.
            AutologinStatus.ERROR_USER_SUSPENDED -> LocalizedText.getFormattedString(
                R.string.login_register_inapp_autologin_error_dialog_user_suspended_param,
                BrandKey.BRAND_CALL_CENTER_PHONE,
            )

            AutologinStatus.ERROR_USER_TRYING_ROAMING -> {
                LocalizedText.getFormattedString(R.string.login_register_inapp_autologin_error_dialog_user_trying_to_roaming)
            }

            AutologinStatus.ERROR_UNKNOWN -> {
                LocalizedText.getFormattedString(R.string.login_register_inapp_autologin_error_dialog_generic)
            }

            else -> LocalizedText.getFormattedString(R.string.login_register_inapp_autologin_error_dialog_generic)
        }

    private fun storeUserType(user: User) {
        // Persisted as its integer value in session preferences.
        SessionPreferences.saveUserType(user.userType.intValue)
    }
}
