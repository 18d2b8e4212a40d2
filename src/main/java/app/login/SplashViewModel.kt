/*
 * Drives the splash screen's startup. On construction it clears saved session data when loggedOut
 * is set, then either publishes a permissions-required state or starts initialization. initGvp
 * runs the initialization use case, checks DRM and routes the result through handleIntent, either
 * to a UI state written to stateStore or to the navigator. Every navigation first passes through
 * checkVersion, which hands the navigator an update flag or publishes a blocking state and cancels
 * viewModelScope. The UI observes stateLiveData and navigationEvents, the latter taken straight
 * from the navigator.
 */
package app.login

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.SessionFacade
import app.extensions.NavEvent
import app.livedata.asSingleEvent
import app.session.cleanSessionPayTVData
import com.melvero.mca.go.login.viewmodel.SplashUiState
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import drm.CheckDrmUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import login.GetVersionUseCase
import login.InitializationAction
import login.InitializationUseCase
import login.InitiationResult
import login.LandingResult
import org.koin.core.KoinComponent
import org.koin.core.inject
import permission.PermissionManager
import session.usecases.LogoutSessionUseCase
import version.VersionCheckResult
import viewmodel.BaseViewModel

class SplashViewModel(
    private val loggedOut: Boolean,
    private val navigator: InitNavigator,
    private val initializationUseCase: InitializationUseCase,
    private val landingUseCase: InitializationAction,
    private val getVersionUseCase: GetVersionUseCase,
    private val logoutSessionUseCase: LogoutSessionUseCase,
    private val checkDRMUseCase: CheckDrmUseCase,
) : BaseViewModel(), KoinComponent, NavigationEventProvider {

    /**
     * Koin resolves this lazily, on first access, which is the permission check in the init block.
     */
    private val permissionChecker: PermissionManager by inject()

    private val stateStore = MutableLiveData<SplashUiState>()
    /**
     * stateStore is the only writer of UI state; observers see it only through the asSingleEvent
     * wrapper.
     */
    val stateLiveData: LiveData<SplashUiState> = stateStore.asSingleEvent()

    init {
        if (loggedOut) {
            // This cleanup runs in a coroutine and is not awaited, so the permission check and
            // initialization below can start before it finishes.
            viewModelScope.launch { cleanSessionPayTVData() }
            removeSavedSession()
        }

        val missingPermissions = collectMissingPermissions()
        // When a permission is missing, initialization is not started here, and onStart must be
        // called later to run it.
        if (missingPermissions.isNotEmpty()) {
            stateStore.value = SplashUiState.PermissionsRequired(missingPermissions)
        } else {
            onStart()
        }
    }

    private fun removeSavedSession() {
        // Does nothing when there is no saved session.
        SessionFacade.getSavedSession()?.let { SessionFacade.removeSession(it) }
    }

    private fun checkVersion(callback: (Boolean) -> Unit) =
        launch {
            val versionCheck = getVersionUseCase()
            when (versionCheck) {
                VersionCheckResult.MANDATORY_UPDATE -> {
                    showForcedUpdate()
                    // Stops all pending work of this view model.
                    viewModelScope.cancel()
                }
                VersionCheckResult.INCOMPATIBLE -> {
                    showIncompatible()
                    viewModelScope.cancel()
                }
                VersionCheckResult.UPDATE -> callback(true)
                else -> callback(false)
            }
        }

    /**
     * A fresh list is built on each call. READ_PHONE_STATE is checked only up to API 28 and
     * POST_NOTIFICATIONS only from API 33, so on API 29 to 32 the list is always empty.
     */
    private fun collectMissingPermissions(): MutableList<String> =
        mutableListOf<String>().also { missing ->
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P &&
                !permissionChecker.hasReadPhoneState()
            ) {
                missing += Manifest.permission.READ_PHONE_STATE
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU &&
                !permissionChecker.hasPostNotifications()
            ) {
                missing += Manifest.permission.POST_NOTIFICATIONS
            }
        }

    private fun handleIntent(intent: InitiationResult) {
        // Only Selected and Blocked lead on toward navigation; every other case publishes a single
        // UI state.
        when (intent) {
            is InitiationResult.Selected -> showSuccess(intent.profileSelector)
            is InitiationResult.Error -> showMessage(intent.title, intent.message)
            is InitiationResult.Blocked -> showLogin()
            is InitiationResult.Unknown -> showRetry()
            is InitiationResult.Idle -> showProfileError()
            is InitiationResult.Loading -> showProfileSelectorError()
            is InitiationResult.WithoutNetwork -> showNoNetwork()
            is InitiationResult.NoCloudMode -> showGeoblocked()
        }
    }

    private fun handleLanding(landing: LandingResult) {
        // The download session is cleared before the version check, so it is removed even when
        // that check blocks navigation.
        SessionFacade.removeDownloadSession()
        // The first argument is true only for LandingResult.Failure; the second is the update flag
        // from checkVersion.
        checkVersion { navigator.goToLoginOrPanic(landing == LandingResult.Failure, it) }
    }

    private fun showProfileError() {
        stateStore.value = SplashUiState.ProfileError
    }

    private fun showProfileSelectorError() {
        stateStore.value = SplashUiState.ProfileSelectorError
    }

    private fun showMessage(code: Int, text: String) {
        stateStore.value = SplashUiState.ErrorMessage(code, text)
    }

    private fun showLogin() {
        // With landing enabled, the UI shows Idle while landingUseCase runs. Otherwise the flow
        // goes straight to the version check, with the failure flag false.
        if (SessionFacade.isLandingEnabled()) {
            launch {
                stateStore.value = SplashUiState.Idle
                handleLanding(landingUseCase())
            }
        } else {
            checkVersion {
                navigator.goToLoginOrPanic(false, it)
            }
        }
    }

    private fun showRetry() {
        stateStore.value = SplashUiState.RetryRequired
    }

    private fun showGeoblocked() {
        // postValue delivers later on the main thread, and if several posts arrive before
        // delivery, only the last one is kept.
        stateStore.postValue(SplashUiState.Geoblocked)
    }

    /**
     * profile is null when reached from onContinue.
     */
    private fun showSuccess(profile: ProfileSelector?) {
        checkVersion {
            // goHome runs in a further coroutine and receives the update flag from checkVersion.
            launch { navigator.goHome(it, profile) }
        }
    }

    private fun showNoNetwork() {
        stateStore.postValue(SplashUiState.NoNetwork)
    }

    private fun showIncompatible() {
        stateStore.value = SplashUiState.IncompatibleDevice
    }

    private fun showForcedUpdate() {
        stateStore.value = SplashUiState.MandatoryUpdate
    }

    override val navigationEvents: LiveData<NavEvent<NavigationEvent>>
        get() = navigator.navigationEvents

    /**
     * Runs from init when no permission is missing, and again on each onStart call.
     */
    fun initGvp() {
        stateStore.value = SplashUiState.Idle

        viewModelScope.launch {
            val intent = initializationUseCase()
            // The initialization result is fetched first but dropped when the DRM check fails; the
            // session is then logged out and DrmError is shown instead.
            if (checkDRMUseCase.checkDrm()) {
                handleIntent(intent)
            } else {
                logoutSessionUseCase()
                stateStore.value = SplashUiState.DrmError
            }
        }
    }

    fun onLoginClicked() = showLogin()

    fun onSettingsChanged() {
        // The update flag from checkVersion becomes goToD2P's argument.
        checkVersion(navigator::goToD2P)
    }

    fun onContinue() {
        showSuccess(null)
    }

    fun onStart() = initGvp()
}
