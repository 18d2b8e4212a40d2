/*
 * Runs once per launcher start and picks the first screen. On the first run in launcher mode it
 * clears the saved session, then reads the version status and goes through checks in a fixed
 * order: connectivity, GVP configuration, version warnings, first-time use, and finally the view
 * model's own resolution. The chosen LauncherState is posted to initData, and the init-started
 * flag is cleared afterwards.
 */
package com.lordalin.video.stv.launcher

import com.melvero.mca.gvpclient.GVPClient
import com.lordalin.video.stv.extensions.hasInternetConnection
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.launcher.model.LauncherState
import com.lordalin.video.stv.profile.UpdatePolicy
import kotlinx.coroutines.CoroutineScope

private const val TAG = "LauncherViewModel"

// Resolves the initial launcher state and publishes it to the view model.
internal suspend fun CoroutineScope.initApplication(viewModel: LauncherViewModel,
                                                    isLauncher: Boolean) {
    viewModel.applyCountryConfig()
    Logger.info(TAG, "[initApplication] isLauncher : $isLauncher SharedPreferencesManager.isFirstTimeCleared: " +
            AppPreferences.isFirstTimeSessionCleared())
    // The flag is stored before logout runs, so the cleanup is not repeated even if logout throws.
    if (isLauncher && !AppPreferences.isFirstTimeSessionCleared()) {
        AppPreferences.setFirstTimeSessionCleared(true)
        viewModel.getSessionService().logout(viewModel.getApplication())
        Logger.info(TAG, "[initApplication] Cleaning Session")
    }
    // The status is fetched before the connectivity check, so it is requested even when offline.
    val versionStatus: UpdatePolicy.UpdateStatus = viewModel.fetchVersionStatus()
    val result: LauncherState = if (!hasInternetConnection()) {
        Logger.info(TAG, "[initApplication] No connection")
        LauncherState.NoConnection
    } else {
        // A missing configuration sends the user to login before any version status is looked at.
        if (GVPClient.getConfiguration() == null) {
            Logger.error(TAG, "[initApplication] GVPConfiguration is null. Show login")
            LauncherState.LoginState
        } else if (!isLauncher && versionStatus == UpdatePolicy.UpdateStatus.INCOMPATIBLE) {
            Logger.info(TAG, "[initApplication] System is incompatible. Show screen...")
            LauncherState.VersionWarning(true)
        } else if (!isLauncher && versionStatus == UpdatePolicy.UpdateStatus.MANDATORY_UPDATE) {
            Logger.info(TAG, "[initApplication] Force update. Show screen...")
            LauncherState.VersionWarning(false)
        } else {
            if (viewModel.shouldShowFtu(isLauncher, versionStatus)) {
                Logger.info(TAG, "[initApplication] show FTU...")
                LauncherState.FtuState
            } else {
                viewModel.resolveLaunchState(isLauncher, versionStatus)
            }
        }
    }
    Logger.info(TAG, "[initApplication] postValue $result")
    // postValue hands the state to the main thread asynchronously, so observers may see it after
    // setInitStarted(false) has run.
    viewModel.initData.postValue(result)
    viewModel.setInitStarted(false)
}
