/*
 * Drives launcher start-up. initApplication refuses a second concurrent run and launches the init
 * coroutine on the executor's scheduler. The public steps fetchVersionStatus, shouldShowFtu and
 * resolveLaunchState each compute one part of the launch decision, which ends as a LauncherState.
 * applyCountryConfig loads country assets and configuration before remote strings. notifications
 * exposes the optional repository count, and onCleared releases that repository.
 */
package com.lordalin.video.stv.launcher

import android.app.Application
import android.os.Build
import android.webkit.URLUtil
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.gvp.GvpClientHelper
import app.gvp.GvpConfigAccessor
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPSpiceService
import com.lordalin.video.stv.Singleton
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.assets.AssetResourceLoader
import com.lordalin.video.stv.configuration.ConfigurationLoader
import com.lordalin.video.stv.extensions.isLauncherFlavor
import com.lordalin.video.stv.extensions.isMultiFlavor
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.profile.UpdatePolicy
import com.lordalin.video.stv.profile.UpdatePolicy.UpdateStatus
import com.lordalin.video.stv.strings.holder.StringsFacade
import com.lordalin.video.stv.guidedstep.country.repository.CountryRepository
import com.lordalin.video.stv.launcher.data.notifications.NotificationSource
import com.lordalin.video.stv.launcher.model.LauncherState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LauncherViewModel(
    context: Application,
    private val sessionService: SessionProvider,
    private val versionService: UpdatePolicy,
    private val configRepository: ConfigurationLoader,
    private val countryRepository: CountryRepository,
    private val notificationsRepository: NotificationSource? = null
) : AndroidViewModel(context) {

    /**
     * Set before the coroutine starts and reset only through setInitStarted, so a call made while
     * it is true returns without launching work.
     */
    private var initStarted: Boolean = false

    /**
     * Publicly mutable LiveData of the launch outcome; any holder of the view model can set or
     * observe it.
     */
    val initData = MutableLiveData<LauncherState>()

    /**
     * Custom getter, so each read calls getCount again; it is null when no repository was
     * injected, which is the default.
     */
    val notifications: LiveData<Int>?
        get() = notificationsRepository?.getCount()

    suspend fun applyCountryConfig() {
        // The service starts before the country lookup, so it runs even when no country is stored
        // and the method returns early.
        GVPClient.startSpiceService(getApplication<Application>(), GVPSpiceService::class.java)

        val country = countryRepository.getCountry() ?: return

        // Assets are loaded by country name before configuration; remote strings follow only when
        // initConfiguration reports true.
        AssetResourceLoader.loadAssetsForCountry(getApplication(), country.name)

        if (configRepository.initConfiguration(country)) {
            loadStringResources()
        }
    }

    suspend fun loadStringResources() {
        val endpoint = GvpClientHelper.getStringResourcesEndpoint()
        Logger.info(TAG, "[loadStringResources] Loading remote strings with endpoint: $endpoint")

        // An endpoint that URLUtil rejects ends the method with nothing logged beyond the endpoint
        // line above.
        if (!URLUtil.isValidUrl(endpoint)) {
            return
        }

        // The instance language is passed with the endpoint to the string refresh.
        val language = GvpConfigAccessor.getInstanceLanguage()

        val success = StringsFacade.refreshStrings(
            getApplication(),
            endpoint,
            language,
            false
        )

        // The outcome is only logged; callers get no result, and a failed refresh is not retried
        // here.
        Logger.info(TAG, "[loadStringResources] Remote strings loaded. Success? $success")
    }

    override fun onCleared() {
        // Repository resources are released before the base class clears the view model.
        notificationsRepository?.release()
        super.onCleared()
    }

    fun initApplication(firstLaunch: Boolean) {
        Logger.info(TAG, "[initApplication]")
        if (initStarted) {
            Logger.info(TAG, "[initApplication] initApplication running. Returning...")
            return
        }
        initStarted = true
        // The checks (connection, configuration, version gate, FTU, session) run in
        // InitApplicationCoroutine, which posts the state and clears the flag.
        GlobalScope.launch(CoroutineExecutor.getScheduler()) {
            // This calls the two-argument initApplication with this view model and the
            // launcher-flavor flag, not this member, so there is no recursion.
            initApplication(this@LauncherViewModel, isLauncherFlavor())
        }
    }

    fun getSessionService(): SessionProvider = sessionService

    /**
     * Resetting to false lets initApplication run again; while it is true, every call is ignored.
     */
    fun setInitStarted(started: Boolean) {
        initStarted = started
    }

    /**
     * Public entry to computeShowFtu, with the same arguments.
     */
    fun shouldShowFtu(forceUpdate: Boolean, versionStatus: UpdateStatus) = computeShowFtu(forceUpdate, versionStatus)

    /**
     * forceUpdate receives isLauncher. FTU shows only for an authenticated user with onboarding
     * unfinished, and never on a first launch of a multi-flavor build.
     */
    private fun computeShowFtu(forceUpdate: Boolean, versionStatus: UpdateStatus): Boolean {
        val shouldUpdate = forceUpdate && isMultiFlavor()
        val isAuthenticated = sessionService.isAuthenticated
        val onboardingNotCompleted = !AppPreferences.getOnboardingCompleted()

        // Example: a multi-flavor build with forceUpdate true gives shouldUpdate true, so no FTU
        // shows even for an authenticated user with onboarding pending. With forceUpdate false,
        // FTU shows when both other checks hold. versionStatus is only logged.
        val showFtu = !shouldUpdate && isAuthenticated && onboardingNotCompleted
        Logger.info(TAG, "[initApplication] show FTU? $showFtu. Version status: $versionStatus")
        return showFtu
    }

    suspend fun fetchVersionStatus(): UpdateStatus {
        // An empty override falls back to the installed version name
        val versionInstalled = if ("".isNotEmpty()) "" else "2.1.1"
        val apiLevel = Build.VERSION.SDK_INT
        // The installed version string and the device API level go to the update policy, which
        // decides the UpdateStatus.
        return versionService.checkUpdateStatus(versionInstalled, apiLevel)
    }

    suspend fun resolveLaunchState(
        forceUpdate: Boolean,
        versionStatus: UpdateStatus
    ): LauncherState {
        val context = getApplication<Application>()

        Logger.info(TAG, "[initApplication] sessionService.getUserSession ")
        // The result pairs the session with a possible network exception. Only a connection error
        // in that exception stops the flow here; other exceptions fall through to the active
        // check.
        val result = sessionService.getSessionResult(context)
        val gvpSession = result.first
        val gvpNetworkException = result.second
        Logger.info(TAG, "[initApplication] Session: $gvpSession ")
        Logger.info(TAG, "[initApplication] Exception: $gvpNetworkException")

        if (gvpNetworkException != null && gvpNetworkException.isConnectionError) {
            Logger.info(TAG, "[initApplication] Check network...")
            return LauncherState.NoConnection
        }

        // Order matters: connection errors win over login, and the token is checked only for an
        // active session.
        if (!sessionService.isActive) {
            Logger.info(TAG, "[initApplication] User is not logged. Show Login...")
            return LauncherState.LoginState
        }

        val tokenValidated = sessionService.checkSession(context)
        Logger.info(TAG, "[initApplication] Token renewed? $tokenValidated")

        if (!tokenValidated) {
            return LauncherState.LoginState
        }

        Logger.info(TAG, "[initApplication] User is logged.")
        // Posted only after the token check passes, so subscribers hear of a logged-in user only
        // on the success path.
        EventBus.getDefault().post(Singleton)

        // Example: status UPDATE with forceUpdate false gives a toast; UPDATE with forceUpdate
        // true, or any other status, gives none.
        val showVersionToast = versionStatus == UpdateStatus.UPDATE && !forceUpdate
        return LauncherState.InitializationOK(showVersionToast)
    }

    companion object {
        private const val TAG: String = "LauncherViewModel"
    }
}
