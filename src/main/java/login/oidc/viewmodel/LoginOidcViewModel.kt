/*
 * Runs the steps after OIDC sign-in for the login screen. It exposes one LiveData stream of
 * LoginEventBase events for the screen to observe, and passes navigation to the injected
 * InitNavigator, whose navigation events it re-exports. checkInit is where this work starts. A
 * first-use user with the welcome page enabled goes through handleUser, which fetches the default
 * pins, clears the parental-control first-use flag and posts the user's name. Any other user is
 * sent home. The public post methods let callers push autologin status, exceptions and names into
 * the same stream.
 */
package login.oidc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics5.SwrveEvent
import app.analytics5.EventType2
import app.error.ApiException
import app.livedata.asSingleEvent
import app.log2.PayTvLogger
import app.login.InitNavigator
import app.login.NavigationEventProvider
import app.pin.ChangePinFirstUseUseCase
import app.pin5.GetDefaultOBPinsUseCase
import app.swrve.SwrveManager
import app.tuple.Result
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import com.melvero.mca.gvpclient.model.isFirstUse
import com.melvero.mca.gvpclient.model.type.PinType
import org.koin.core.KoinComponent
import org.koin.core.inject
import viewmodel.BaseViewModel

class LoginOidcViewModel(
    private val navigator: InitNavigator,
    val isSecondPartitionEnabled: () -> Boolean,
    val isWelcomePageEnabled: () -> Boolean
) : BaseViewModel(), KoinComponent, NavigationEventProvider {
    /**
     * All events go through this one MutableLiveData via postValue, so several posts made before
     * the main thread dispatches can collapse into only the last value.
     */
    private val events = MutableLiveData<LoginEventBase>()
    val eventStream: LiveData<LoginEventBase> = events.asSingleEvent()
    /**
     * Both use cases come from Koin's lazy inject, so they must be registered in the Koin graph
     * before their first call.
     */
    private val obPinsSource: GetDefaultOBPinsUseCase by inject()
    private val pinManager: ChangePinFirstUseUseCase by inject()

    /**
     * Runs once for each view model instance and records the login screen start as a Swrve
     * analytics event.
     */
    init {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel" }
        SwrveManager.trackEvent(SwrveEvent(EventType2.LOGIN_SCREEN_START))
    }

    private fun fetchDefaultObPins() {
        PayTvLogger.signing_flow { "console log LoginVM fetchDefaultObPins" }
        launch {
            // On success, the value supplies both default pins for PinsEvent. On failure,
            // isNetworkRelated sends the error either to NetworkErrorEvent or to an ERROR_UNKNOWN
            // autologin status.
            obPinsSource().let { result ->
                when (result) {
                    is Result.Success -> with(result.value) {
                        events.postValue(PinsEvent(norvaRen, purchasePin))
                    }
                    is Result.Failure -> with(result.exception) {
                        if (isNetworkRelated()) {
                            events.postValue(NetworkErrorEvent)
                        } else {
                            postAutologinStatus(AutologinStatus.ERROR_UNKNOWN)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the pin fetch and the first-use update as separate launched jobs, then posts the name
     * at once, so UserNameEvent may reach the stream before PinsEvent. A null first name is posted
     * as an empty string.
     */
    private fun handleUser(user: User) {
        PayTvLogger.signing_flow { "console log LoginVM handleUser" }
        fetchDefaultObPins()

        setUserFirstUseToFalse()

        events.postValue(UserNameEvent(user.firstName.orEmpty()))
    }

    private fun setUserFirstUseToFalse() {
        launch {
            PayTvLogger.signing_flow { "console log LoginOidcViewModel setUserFirstUseToFalse" }
            // Calls the first-use use case with PARENTALCONTROL and false. Its return value is not
            // checked here.
            pinManager.invoke(PinType.PARENTALCONTROL, false)
        }
    }

    fun postAutologinStatus(status: AutologinStatus) {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel postAutologinStatus" }
        events.postValue(AutologinStatusEvent2(status))
    }

    fun postException(exception: ApiException?) {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel postException" }
        events.postValue(ExceptionEvent(exception))
    }

    fun postUserName(userName: String) {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel postUserName" }
        events.postValue(UserNameEvent(userName))
    }

    /**
     * Hands back the navigator's own event source, so observers get exactly what the navigator
     * emits.
     */
    override val navigationEvents get() = navigator.navigationEvents

    fun checkInit(user: User?, selector: ProfileSelector?) {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel checkInit" }
        launch {
            // The block chooses what follows. Only a non-null user who is first-use for the
            // parental-control pin, with the welcome page enabled, enters handleUser. For example,
            // a null user or a disabled welcome page falls to the else branch.
            navigator.goHome(profileSelector = selector, block = {
                if (user != null && user.isFirstUse(PinType.PARENTALCONTROL) && isWelcomePageEnabled()) {
                    handleUser(user)
                } else {
                    launch {
                        // This second goHome passes no block, so it does not run the check above
                        // again.
                        navigator.goHome(profileSelector = selector)
                    }
                }
            })
        }
    }

    fun onRetryRequested() {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel onRetryRequested" }
        events.postValue(RetryEvent)
    }

    fun openDefaultFlow() {
        navigator.goToD2P()
    }

    fun markSessionActive() {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel markSessionActive" }
        navigator.setSplashVisible(true)
    }

    /**
     * Both welcome exits call goHome with default arguments, while checkInit passes the profile
     * selector.
     */
    fun onBackFromWelcome() = launch {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel onBackFromWelcome" }
        navigator.goHome()
    }

    fun onWelcomeRegistered() = launch {
        PayTvLogger.signing_flow { "console log LoginOidcViewModel onWelcomeRegistered" }
        navigator.goHome()
    }
}
