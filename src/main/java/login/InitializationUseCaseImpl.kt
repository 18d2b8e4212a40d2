/*
 * Runs the app start-up sequence and turns its outcome into an InitiationResult. invoke first
 * stores fresh configuration in SessionFacade and the tracker and refreshes localized strings. It
 * then obtains a session, forcing a new one only while the connection monitor reports
 * connectivity. A successful session leads through the stored connection state to user loading,
 * the download-repository user switch and profile selection. A failed session is mapped by its
 * error code to an error, blocked, offline or cloud-mode result.
 */
package login

import android.os.Build
import ar.onvideo.R
import app.deviceinfo.DeviceInfoReporter
import app.SessionFacade
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventBuilder
import app.connectivity.ConnectionStateMonitor
import app.connectivity2.ConnectionState
import app.connectivity2.SessionStateProvider
import app.downloads.DownloadRepository
import app.error.ApiException
import app.homezone.HomeZoneConnectionStateMonitor
import app.localization.LocalizedStrings
import app.localization.getLocalizedText as getText
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.profiles.ProfileSelectionState
import app.profiles.ProfileSelectionState.ProfileSelectionIdle
import app.profiles.ProfileSelectionState.ProfileSelectionLoading
import app.profiles.ProfileSelectionState.ProfileSelectionSelected
import app.push.PushTokenManager
import app.res.Session
import app.settings3.SessionPreferences
import app.tuple.Result
import app.tuple.resultOrNull
import app.tuple.toResult
import app.user.UserRepository
import app.config6.AppConfig
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.Profile
import login.InitiationResult.Blocked
import login.InitiationResult.Error
import login.InitiationResult.Idle
import login.InitiationResult.Loading
import login.InitiationResult.NoCloudMode
import login.InitiationResult.Selected
import login.InitiationResult.Unknown
import login.InitiationResult.WithoutNetwork
import services.ServiceLocator
import tracking.TrackerConfigurator

/**
 * isPanicModeEnabled is a function read on each use, so its value is taken at call time rather
 * than at construction.
 */
internal class InitializationUseCaseImpl(
    private val manage: SessionStateProvider,
    private val userRepository: UserRepository,
    private val profileRepository: ProfileRepository,
    private val downloadRepository: DownloadRepository,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val homeZoneAndConnectionStateMonitor: HomeZoneConnectionStateMonitor,
    private val isPanicModeEnabled: () -> Boolean
) :
    BaseUseCase(), InitializationUseCase {

    /**
     * Result per path: connection state Success gives the profile outcome from sendSuccess,
     * NoNetwork gives WithoutNetwork, an unreadable connection state gives Unknown, and a session
     * failure is resolved by handleFailure.
     */
    override suspend fun invoke(): InitiationResult {
        PayTvLogger.i { "Initialization started" }
        // Configuration is stored and the tracker updated before any session call, so later
        // session and analytics code sees the current config.
        SessionFacade.config = AppConfig.getConfig()
        TrackerConfigurator.updateConfig(AppConfig.buildAnalyticsConfig())
        // Despite its name, this only refreshes localized strings for the session language,
        // honouring the force-refresh flag.
        sendStartupEvent()

        return when (val sessionResult = fetchGvpSession()) {
            is Result.Success -> {
                startBackgroundWork()
                when (val connectionResult = manage.getConnectionState()) {
                    is Result.Success -> when (val connectionState = connectionResult.value) {
                        is ConnectionState.Success -> sendSuccess(connectionState.isDtp)
                        is ConnectionState.NoNetwork -> {
                            sendSuccessWithoutNetwork(
                                connectionState.isDtp,
                                connectionState.userId
                            )
                        }
                    }
                    is Result.Failure -> unknownErrorState()
                }
            }
            is Result.Failure -> {
                // The background thread starts even though the session failed, and user properties
                // go out with no user or profile before the code is mapped.
                startBackgroundWork()
                sendUserProperties(null, null)
                handleFailure(sessionResult.exception)
            }
        }
    }

    /**
     * Re-reads the profile selection on demand and reports the current user and profile id to
     * analytics; the returned value is the profile outcome alone.
     */
    override suspend fun initProfiles(): InitiationResult {
        val profilesInitResult = initializeProfile()
        val user = userRepository.loadUser()
        val profile = profileRepository.getCurrentProfile().toResult().resultOrNull()
        sendUserProperties(user, profile?.id)
        return profilesInitResult
    }

    private suspend fun fetchGvpSession(): Result<ApiException, Session> {
        // A fresh session is forced only while connectivity is reported; offline, the regular
        // session call is used.
        val isReloginRequired = shouldForceSession()
        return if (isReloginRequired) getGVPSessionForcing() else getGVPSession()
    }

    private suspend fun handleFailure(exception: ApiException): InitiationResult {
        // The two connection codes give the connection dialog, the invalid-device group gives
        // Blocked, -100000 gives the generic message, and any unlisted code gives Unknown.
        PayTvLogger.e { "Error while start sessions: ${exception.message}, ${exception.throwableCode}" }
        // Session error codes reported by the GVP client
        return when (exception.throwableCode) {
            -100003, -100002 -> connectionErrorState()
            -100007,
            -100006,
            // The device is not a trusted one yet: nobody has signed in on it, so the login follows.
            ApiException.CODE_LOGIN_INVALID_DEVICE_ID_ERROR -> blockedState()
            -100000 -> errorState(getText(R.string.generic_error_message))
            // An offline start still succeeds when a stored session state exists, yielding
            // WithoutNetwork; otherwise the connection dialog follows.
            ApiException.NO_NETWORK -> when (val sessionResult =
                manage.getStoredSessionState()) {
                is Result.Success -> sendSuccessWithoutNetwork(
                    sessionResult.value.isDtp,
                    sessionResult.value.userId
                )
                is Result.Failure -> connectionErrorState()
            }
            // A geoblocked user with a local session state is routed to NoCloudMode; without one
            // the result is Unknown.
            ApiException.CODE_USER_GEOBLOCKED -> when (val sessionResult =
                manage.getLocalSessionState()) {
                is Result.Success -> sendSuccessGeoBlocked(
                    sessionResult.value.isDtp,
                    sessionResult.value.userId
                )
                is Result.Failure -> unknownErrorState()
            }
            else -> unknownErrorState()
        }
    }

    /**
     * Persists the integer form of the user type in session preferences.
     */
    private fun reportUserType(user: User) {
        val userType = user.getUserType().intValue
        SessionPreferences.saveUserType(userType)
    }

    /**
     * Device info is set before the user is loaded, and user properties are sent only after
     * profile selection so the current profile id is included. A null user skips all of this and
     * gives Unknown.
     */
    private suspend fun sendSuccess(isD2pEnabled: Boolean): InitiationResult {
        configureAnalytics()
        val user = userRepository.loadUser()
        return if (user != null) {
            PayTvLogger.i { "User data fetched. Sending success info to UI." }
            homeZoneAndConnectionStateMonitor.start()
            handleD2p(user.id, isD2pEnabled)
            reportUserType(user)
            PayTvLogger.i { "is panic mode enabled: ${isPanicModeEnabled()}" }
            // In panic mode profile settings are not read and an empty Selected is returned.
            val initResult = if (!isPanicModeEnabled()) initializeProfile() else Selected()
            val profile = profileRepository.getCurrentProfile().toResult().resultOrNull()
            sendUserProperties(user, profile?.id)
            initResult
        } else {
            PayTvLogger.e { "User data is null" }
            unknownErrorState()
        }
    }

    private suspend fun sendSuccessGeoBlocked(
        isD2pEnabled: Boolean,
        userId: Long
    ): InitiationResult {
        // Marks cloud mode as required in the shared facade before returning NoCloudMode.
        SessionFacade.isCloudModeRequired = true
        handleD2p(userId, isD2pEnabled)
        return NoCloudMode
    }

    /**
     * Serves both the live NoNetwork state and the stored-session fallback; it touches neither
     * profiles nor user properties.
     */
    private suspend fun sendSuccessWithoutNetwork(
        isD2pEnabled: Boolean,
        userId: Long
    ): InitiationResult {
        handleD2p(userId, isD2pEnabled)
        return WithoutNetwork
    }

    private fun sendUserProperties(user: User?, profileId: Long?) {
        ServiceLocator.getAnalyticsDispatcher().send(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent.USER_PROPERTIES)
                .setProfile(user, profileId)
                .build()
        )
    }

    /**
     * Maps the three selection states one to one; only Selected carries the selector.
     */
    private suspend fun initializeProfile(): InitiationResult {
        return when (val profileState = profileRepository.getProfileSettings()) {
            ProfileSelectionIdle -> Idle
            is ProfileSelectionSelected ->
                Selected(profileState.selector)
            ProfileSelectionLoading -> Loading
        }
    }

    /**
     * The download repository switches to this user only when the DTP plugin is reported;
     * otherwise nothing happens.
     */
    private suspend fun handleD2p(userId: Long, isD2pEnabled: Boolean) {
        if (isD2pEnabled) {
            PayTvLogger.v { "Package has DTP plugin" }
            downloadRepository.onUserChanged(userId)
        }
    }

    private fun configureAnalytics() {
        // Cleared first so the device info set next replaces any earlier values.
        DeviceInfoReporter.reset()
        DeviceInfoReporter.setDeviceInfo(
            SessionFacade.getDeviceId(),
            SessionFacade.getDeviceModel(),
            "Android ${Build.VERSION.RELEASE}",
            "OnVideo AR 23.2.101.206.0"
        )
    }

    private fun sendStartupEvent() {
        PayTvLogger.i { "are service settings done?" }
        getKoin().get<LocalizedStrings>().refresh(
            SessionFacade.getLanguage(),
            SessionFacade.isForceRefresh()
        )
    }

    private fun startBackgroundWork() {
        PayTvLogger.i { "Client is connected to the server! Starting service configuration." }
        // Push-token registration runs on a new unjoined thread, so invoke does not wait for it;
        // each call starts another thread.
        Thread { runBackgroundTasks() }.start()
    }

    private fun runBackgroundTasks() {
        PushTokenManager.registerWithoutToken()
    }

    private fun shouldForceSession(): Boolean =
        connectionStateMonitor.isConnected()

    /**
     * These factories keep result construction in one place; error results pair the login dialog
     * title with a localized message.
     */
    private fun unknownErrorState() = Unknown

    private fun connectionErrorState() =
        errorState(getText(R.string.dialog_connection_text))

    private fun blockedState() = Blocked

    private fun errorState(message: String) =
        Error(R.string.login_error_dialog_title, message)
}
