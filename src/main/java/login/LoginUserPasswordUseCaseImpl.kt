/*
 * Runs a username-and-password login and turns the outcome into a LoginState. login first gets a
 * session, then reads the connection state. With a full connection, sendSuccess loads the user and
 * runs the post-login side effects before it settles profile selection. A no-network state only
 * updates downloads. Failures are tracked, then mapLoginError maps each ApiException code to an
 * error, URL-dialog or partial-success state, and uses a kept session for the geo-blocked and
 * no-network codes.
 */
package login

import android.os.Build
import ar.onvideo.R
import app.SessionFacade
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.connectivity2.ConnectionState
import app.connectivity2.SessionStateProvider
import app.deviceinfo.DeviceInfoReporter
import app.di.ServiceLocator
import app.downloads.DownloadRepository
import app.error.ApiException
import app.homezone.HomeZoneConnectionStateMonitor
import app.localization.LocalizedText
import app.profiles.ProfileRepository
import app.profiles.ProfileSelectionState
import app.push.PushTokenManager
import app.res.Session
import app.settings3.SessionPreferences
import app.tuple.Result
import app.user.UserRepository
import app.swrve.SwrveManager
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.userType
import org.koin.core.get
import session.usecases.GetSessionFromUserPasswordUseCase

/**
 * isPanicModeEnabled is called on every successful online login rather than read once, so its
 * value at that moment decides whether the profile repository is asked.
 */
class LoginUserPasswordUseCaseImpl(
    private val manage: SessionStateProvider,
    private val profileRepository: ProfileRepository,
    private val userRepository: UserRepository,
    private val getSessionFromUserPasswordUseCase: GetSessionFromUserPasswordUseCase,
    private val homeZoneAndConnectionStateMonitor: HomeZoneConnectionStateMonitor,
    private val isPanicModeEnabled: () -> Boolean
) : BaseUseCase(), CredentialLoginUseCase {

    /**
     * A good login is not enough: if the connection-state read then fails, the result is still the
     * generic error message. Example: password accepted, connection NoNetwork for user 42;
     * downloads learn of user 42 when the flag is set, and NoNetwork is returned.
     */
    override suspend fun login(username: String, password: String): LoginState {
        val loginResult = loginWithPassword(username, password)
        if (loginResult !is Result.Success) {
            // Every non-success result is read as a Failure and tracked as LOGIN_KO before
            // mapping, so each failed login sends an analytics event whatever state it maps to.
            val error = (loginResult as Result.Failure).value
            logLoginFailure(error)
            return mapLoginError(error)
        }

        val connection = manage.getConnectionState()
        if (connection !is Result.Success) return genericErrorMessageState()

        val connectionState = connection.value
        return if (connectionState is ConnectionState.Success) {
            sendSuccess(connectionState.isDtp)
        } else {
            // Any connection state other than Success is cast to NoNetwork, and its flag and
            // userId drive the offline path.
            val noNetworkState = connectionState as ConnectionState.NoNetwork
            sendSuccessWithoutNetwork(noNetworkState.isDtp, noNetworkState.userId)
        }
    }

    /**
     * Reset runs before set, so the reporter holds only this login's values: device id and model,
     * an OS label such as "Android 13" built from the platform release, and a fixed app label.
     */
    private fun reportDeviceInfo() {
        DeviceInfoReporter.reset()
        DeviceInfoReporter.setDeviceInfo(
            SessionFacade.getDeviceId(),
            SessionFacade.getDeviceModel(),
            "Android " + Build.VERSION.RELEASE,
            "OnVideo AR 23.2.101.206.0"
        )
    }

    /**
     * login discards the returned Session and only checks whether it succeeded.
     */
    private suspend fun loginWithPassword(
        username: String,
        password: String
    ): Result<ApiException, Session> = getSessionFromUserPasswordUseCase(username, password)

    /**
     * Device info is reported before the user is loaded, so it is sent even when loadUser returns
     * null and the result is the generic error. Once a user exists, the steps below run in order
     * and finish before the profile decision, in panic mode too.
     */
    private suspend fun sendSuccess(isD2p: Boolean): LoginState {
        reportDeviceInfo()
        val user = userRepository.loadUser()
        if (user == null) {
            return genericErrorMessageState()
        }

        logLoginSuccess(user)
        SessionPreferences.clearSessionNotificationFlag()
        homeZoneAndConnectionStateMonitor.start()
        handleD2p(user.id, isD2p)
        PushTokenManager.registerWithoutToken()
        applyUserType(user)

        // In panic mode the repository is skipped and a ProfileSelectionState with no selector is
        // returned.
        return when {
            isPanicModeEnabled() -> LoginState.ProfileSelectionState()
            else -> initializeProfile()
        } ?: genericErrorMessageState()
    }

    /**
     * Stops at Idle after marking the session geo-blocked, without the device report, user load or
     * LOGIN_OK event that sendSuccess does.
     */
    private suspend fun sendSuccessGeoBlocked(isD2p: Boolean, userId: Long): LoginState {
        SessionFacade.setGeoBlocked(true)
        handleD2p(userId, isD2p)
        return LoginState.Idle
    }

    /**
     * Shared by the live NoNetwork path and the NO_NETWORK error path; only the download user
     * switch happens.
     */
    private suspend fun sendSuccessWithoutNetwork(isD2p: Boolean, userId: Long): LoginState {
        handleD2p(userId, isD2p)
        return LoginState.NoNetwork
    }

    /**
     * The DownloadRepository is fetched from Koin only when the flag is set.
     */
    private suspend fun handleD2p(userId: Long, isD2pEnabled: Boolean) {
        if (isD2pEnabled) {
            val d2pRepository: DownloadRepository = get()
            d2pRepository.onUserChanged(userId)
        }
    }

    /**
     * The when has no else, so a new ProfileSelectionState subtype needs a mapping here before
     * this compiles.
     */
    private suspend fun initializeProfile(): LoginState {
        return when (val profileState = profileRepository.getProfileSettings()) {
            ProfileSelectionState.ProfileSelectionIdle -> LoginState.Dismissed
            is ProfileSelectionState.ProfileSelectionSelected -> LoginState.ProfileSelectionState(profileState.selector)
            ProfileSelectionState.ProfileSelectionLoading -> LoginState.Finished
        }
    }

    /**
     * Matches on throwableCode, not the exception type. Example: CODE_LOGIN_INVALID_USER_ERROR
     * with a blank message gives the titled generic dialog, while "Unknown user" gives an untitled
     * ErrorState with that text.
     */
    private suspend fun mapLoginError(exception: ApiException): LoginState {
        return when (exception.throwableCode) {
            // This is the only code whose raw message, possibly null, goes to a MessageState
            // without the blank check.
            ApiException.CODE_LOGIN_INVALID_PASSWORD_ERROR ->
                customErrorState(exception.message)

            ApiException.CODE_LOGIN_INVALID_USER_ERROR ->
                errorStateFromMessage(exception.message)

            ApiException.USER_PENDING_TV_SERVICE_ACTIVATION -> externalAuthState()

            ApiException.CODE_REACHED_MAXIMUM_NUMBER_OF_DEVICES ->
                errorStateFromMessage(exception.message)

            // continue with the locally stored session in geo-blocked mode
            ApiException.CODE_USER_GEOBLOCKED -> {
                // Reads the local session state, not the stored one used for NO_NETWORK; without
                // it the server message is shown.
                val session = manage.getLocalSessionState()
                if (session is Result.Success) {
                    sendSuccessGeoBlocked(
                        session.value.isDtp,
                        session.value.userId
                    )
                } else {
                    errorStateFromMessage(exception.message)
                }
            }

            -100003,
            -100002 ->
                connectionErrorState()

            // continue without network when a stored session is available
            ApiException.NO_NETWORK -> {
                // Without a stored session the titled connection dialog is shown instead.
                val session = manage.getStoredSessionState()
                if (session is Result.Success) {
                    sendSuccessWithoutNetwork(
                        session.value.isDtp,
                        session.value.userId
                    )
                } else {
                    connectionErrorState()
                }
            }

            -100000 -> genericErrorDialogState()

            else -> genericErrorMessageState()
        }
    }

    /**
     * Saves the integer form of the user's type so later reads see the type of the user who just
     * logged in.
     */
    private fun applyUserType(user: User) {
        SessionPreferences.saveUserType(user.userType.intValue)
    }

    /**
     * Uses the login error title with the localized connection text.
     */
    private fun connectionErrorState(): LoginState {
        val message = LocalizedText.getFormattedString(R.string.dialog_connection_text)
        return titledErrorState(message)
    }

    /**
     * The URL is read from SessionFacade when the failure is mapped and goes into the dialog state
     * unchanged.
     */
    private fun externalAuthState(): LoginState {
        val externalAuthUrl = SessionFacade.getExternalAuthUrl()
        return LoginState.UrlDialogState(
            title = R.string.login_external_auth_dialog_title,
            message = R.string.login_external_auth_dialog_message,
            url = externalAuthUrl
        )
    }

    /**
     * Same text as genericErrorDialogState but with no title; the two differ only in the login
     * error title.
     */
    private fun genericErrorMessageState(): LoginState {
        val message = LocalizedText.getFormattedString(R.string.generic_error_message)
        return messageOnlyState(message)
    }

    /**
     * A null, empty or whitespace-only message falls back to the titled generic dialog, so an
     * empty error is never shown.
     */
    private fun errorStateFromMessage(message: String?): LoginState {
        return if (message.isNullOrBlank()) genericErrorDialogState() else messageOnlyState(message)
    }

    private fun messageOnlyState(message: String) = LoginState.ErrorState(message = message)

    /**
     * Unlike the other helpers, this passes a nullable message straight through.
     */
    private fun customErrorState(message: String?) = LoginState.MessageState(message)

    private fun titledErrorState(message: String) = LoginState.ErrorState(R.string.login_error_dialog_title, message)

    private fun genericErrorDialogState(): LoginState {
        val message = LocalizedText.getFormattedString(R.string.generic_error_message)
        return titledErrorState(message)
    }

    /**
     * The exception is attached to the LOGIN_KO event by the builder.
     */
    private fun logLoginFailure(exception: ApiException) {
        ServiceLocator.getAnalytics()
            .track(AnalyticsEventBuilder().setEvent(AnalyticsEvent2.LOGIN_KO).setLoginError(exception).build())
    }

    /**
     * The same user fills both the user and profile fields of LOGIN_OK, and the manager gets a
     * null second argument.
     */
    private fun logLoginSuccess(user: User) {
        SwrveManager.onLogin(user, null)
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.LOGIN_OK)
                .setUser(user)
                .setProfile(user)
                .build()
        )
    }
}
