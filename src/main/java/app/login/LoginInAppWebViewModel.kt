/*
 * Runs a web-based login screen: a bridge broadcaster tied to a WebView sends JSON messages to
 * update(), which reads the action and either changes the exposed LoginState flow or starts a
 * session. For an autologin with a positive expiration, the token is exchanged for a session. The
 * connection state then picks one of two paths: the full post-login path (analytics, preferences,
 * push, profile choice, navigation home) or only refreshing the downloads user. setWebView must
 * run before registerBroadcaster or unregisterBroadcaster, which do nothing while no broadcaster
 * is set.
 */
package app.login

import android.webkit.WebView
import androidx.lifecycle.LiveData
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventBuilder
import app.auth.toAuthErrorResult
import app.breadcrumb.AnalyticsGlobal
import app.connectivity2.ConnectionState
import app.connectivity2.SessionStateProvider
import app.downloads.DownloadRepository
import app.error.ApiException
import app.extensions.NavEvent
import app.homezone.HomeZoneConnectionStateMonitor
import app.pin5.GetDefaultOBPinsUseCase
import app.profiles.ProfileRepository
import app.profiles.ProfileSelectionState
import app.push.PushTokenManager
import app.settings3.SessionPreferences
import app.swrve.SwrveManager
import app.tuple.Result
import app.usecase.user.GetLocalUserUseCase
import viewmodel.BaseViewModel
import com.melvero.hybridge.HybridgeBroadcaster
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import com.melvero.mca.gvpclient.model.userType
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.KoinComponent
import session.usecases.GetSessionFromAccessTokenUseCase

class LoginInAppWebViewModel
internal constructor(
    private val getSessionFromAccessTokenUseCase: GetSessionFromAccessTokenUseCase,
    private val getLocalUserUseCase: GetLocalUserUseCase,
    private val getDefaultOBPinsUseCase: GetDefaultOBPinsUseCase,
    private val profileRepository: ProfileRepository,
    private val homeZoneAndConnectionStateMonitor: HomeZoneConnectionStateMonitor,
    private val analyticsGlobal: AnalyticsGlobal,
    private val navigator: InitNavigator,
    private val manage: SessionStateProvider,
    private val isPanicModeEnabled: () -> Boolean,
) : BaseViewModel(), KoinComponent, Observer, NavigationEventProvider {

  private var broadcaster: HybridgeBroadcaster? = null

  // Starts as Registration; because StateFlow ignores a value equal to the current one, setting
  // the same object state twice emits only once.
  private val mutableState = MutableStateFlow<LoginState>(LoginState.Registration)
  val state: StateFlow<LoginState> = mutableState

  fun setWebView(webView: WebView) {
    broadcaster = HybridgeBroadcaster.getInstance(webView)
  }

  fun unregisterBroadcaster() {
    broadcaster?.deleteObserver(this)
  }

  fun registerBroadcaster() {
    broadcaster?.addObserver(this)
  }

  // Also reached from goAppLogged when the session use case fails; it shows an unknown autologin
  // error and tracks a LOGIN_KO event carrying the exception.
  fun onSessionRequestFailure(exception: ApiException) {
    setState(LoginState.AutologinError(AutologinStatus.ERROR_UNKNOWN))

    analyticsGlobal.track(
        AnalyticsEventBuilder()
            .setEvent(AnalyticsEvent.LOGIN_KO)
            .setLoginError(exception)
            .build(),
    )
  }

  private suspend fun goAppLogged(token: String, expiration: Long) {
    // Dismissed is set before the session request, so the screen shows it while the exchange is
    // running; a failed exchange then overwrites it with AutologinError.
    setState(LoginState.Dismissed)

    when (
        val sessionResult =
            getSessionFromAccessTokenUseCase(AccessToken(token, expiration))
                .toAuthErrorResult()
    ) {
      is Result.Success -> {
        // Only the Success and NoNetwork connection states lead anywhere: Success runs the full
        // login path and NoNetwork only updates downloads. Any other state, or a failure reading
        // it, leaves the state at Dismissed with no navigation.
        when (val connectionResult = manage.getConnectionState()) {
          is Result.Success -> {
            when (val connectionState = connectionResult.value) {
              is ConnectionState.Success ->
                  onSessionRequestSuccess(isD2pEnabled = connectionState.isDtp)
              is ConnectionState.NoNetwork ->
                  handleD2pSession(
                      isD2pEnabled = connectionState.isDtp,
                      userId = connectionState.userId,
                  )
              else -> Unit
            }
          }
          is Result.Failure -> Unit
        }
      }
      is Result.Failure -> onSessionRequestFailure(sessionResult.error)
    }
  }

  // The DownloadRepository is fetched from Koin at call time and told about the user only when the
  // d2p flag is true; otherwise nothing happens.
  private suspend fun updateD2pStatus(userId: Long, isD2pEnabled: Boolean) {
    if (isD2pEnabled) {
      getKoin().get<DownloadRepository>().onUserChanged(userId)
    }
  }

  // Returns a selector only when the repository reports a profile already selected; Idle and
  // Loading both give null, so home opens with no preselected profile.
  private suspend fun initializeProfile(user: User): ProfileSelector? {
    return when (val state = profileRepository.getProfileSettings()) {
      ProfileSelectionState.ProfileSelectionIdle -> {
        null
      }
      is ProfileSelectionState.ProfileSelectionSelected -> {
        return state.selector
      }
      ProfileSelectionState.ProfileSelectionLoading -> {
        null
      }
    }
  }

  private suspend fun onSessionRequestSuccess(isD2pEnabled: Boolean) {
    // With no stored local user this returns at once, without tracking or navigating, and the
    // state stays Dismissed.
    val user = getLocalUserUseCase() ?: return

    SwrveManager.onLogin(user, null)
    analyticsGlobal.track(
        AnalyticsEventBuilder()
            .setEvent(AnalyticsEvent.LOGIN_OK)
            .setUser(user)
            .setProfile(user, null)
            .build(),
    )

    SessionPreferences.clearSessionNotificationFlag()
    homeZoneAndConnectionStateMonitor.start()

    updateD2pStatus(user.id, isD2pEnabled)

    setUserType(user)

    // Handle Push
    PushTokenManager.registerWithoutToken()

    // In panic mode the profile lookup is skipped and the selector passed on is null.
    val profileSelector = if (isPanicModeEnabled.invoke()) null else initializeProfile(user)

    navigateAfterLogin(profileSelector)
  }

  private suspend fun handleD2pSession(isD2pEnabled: Boolean, userId: Long) {
    updateD2pStatus(userId, isD2pEnabled)
  }

  private fun setUserType(user: User) {
    SessionPreferences.saveUserType(user.userType.intValue)
  }

  private fun setState(loginState: LoginState) {
    mutableState.value = (loginState)
  }

  private suspend fun showWelcome(userName: String) {
    // Loads the default PINs for the RegisterSuccess state; on failure, network-related errors
    // become NetworkError and all others an unknown AutologinError.
    when (val result = getDefaultOBPinsUseCase()) {
      is Result.Success -> {
        val pins = result.value
        setState(LoginState.RegisterSuccess(userName, pins.norvaRen, pins.purchasePin))
      }
      is Result.Failure -> {
        if (result.error.isNetworkRelated()) {
          setState(LoginState.NetworkError)
        } else {
          setState(LoginState.AutologinError(AutologinStatus.ERROR_UNKNOWN))
        }
      }
    }
  }

  private suspend fun navigateAfterLogin(profileSelector: ProfileSelector?) {
    navigator.goHome(showVersionAvailableAfterSplash = false, profileSelector = profileSelector)
  }

  override val navigationEvents: LiveData<NavEvent<NavigationEvent>>
    get() = navigator.navigationEvents

  override fun update(o: Observable?, arg: Any?) {
    // Work runs in a launched coroutine so suspend use cases can be called. A missing key or
    // wrongly typed value makes getString, getInt or getLong throw JSONException, which ends as an
    // unknown AutologinError; unrecognised actions change nothing.
    launch {
      try {
        (arg as JSONObject).apply {
          when (getString("action")) {
            "register_welcome" -> {
              val userName = getString("register_user_name")
              showWelcome(userName)
            }

            "register_autologin" -> {
              // OK goes on to log in, REGISTRATION returns to the registration state, and any
              // other status is shown as an error carrying that same status.
              when (val status = AutologinStatus.fromInt(getInt("status"))) {
                AutologinStatus.OK -> {
                  val token = getString("token")
                  val expiration = getLong("expiration")

                  // A zero or negative expiration skips the session use case, e.g. expiration 0
                  // gives AutologinError(ERROR_UNKNOWN).
                  if (expiration > 0) {
                    goAppLogged(token, expiration)
                  } else {
                    setState(LoginState.AutologinError(AutologinStatus.ERROR_UNKNOWN))
                  }
                }

                AutologinStatus.REGISTRATION -> {
                  setState(LoginState.Registration)
                }

                else -> {
                  setState(
                      LoginState.AutologinError(status),
                  )
                }
              }
            }

            "register_close" -> {
              setState(LoginState.RegisterClose)
            }
          }
        }
      } catch (ex: JSONException) {
        setState(LoginState.AutologinError(AutologinStatus.ERROR_UNKNOWN))
      }
    }
  }
}
