/*
 * Turns each LauncherState it receives into one launcher action. A lost connection rechecks
 * connectivity and asks the haploid fragment to reload core. An FTU state opens onboarding, and a
 * login state logs out through the hybridge. A version warning opens the warning screen, with a
 * logout first when the system is incompatible. A successful init stores the toast flag that
 * SplashHider reads later.
 */
package com.lordalin.video.stv.launcher

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.network.ConnectivityMonitor
import com.lordalin.video.stv.launcher.model.LauncherState
import com.lordalin.video.stv.onboarding.OnBoardingActivity
import com.lordalin.video.stv.onboarding.VersionWarningActivity
import org.koin.android.ext.android.get

/**
 * Observes initialization state events and drives UI navigation.
 */
class AppInitDataObserver(private val activity: LauncherActivity) : Observer<LauncherState> {

    override fun onChanged(state: LauncherState?) {
        Logger.info("LauncherActivity", "[initData.observe] AppInitDataChanged: $state")

        when (state) {
            is LauncherState.NoConnection -> {
                ConnectivityMonitor.checkConnection()
                // The fragment may be absent; then only the connectivity check runs.
                val haploidFragment = LauncherActivity.getHaploidFragment(activity)
                haploidFragment?.loadCore()
            }
            is LauncherState.FtuState -> {
                val intent = Intent(activity, OnBoardingActivity::class.java)
                activity.startActivity(intent)
            }
            is LauncherState.LoginState -> {
                LauncherActivity.getHybridge(activity).logout(activity.get<Context>(), true, false)
            }
            is LauncherState.VersionWarning -> {
                // Only an incompatible system forces a logout; a plain warning keeps the session
                // and just shows the screen.
                if (state.isSystemIncompatible) {
                    LauncherActivity.getHybridge(activity).logout(activity.get<Context>(), false)
                }
                val intent = VersionWarningActivity.createIntent(activity, state.isSystemIncompatible)
                activity.startActivity(intent)
            }
            is LauncherState.InitializationOK -> {
                AppPreferences.setShowVersionToast(state.showVersionToast)
            }
            else -> {
                // A null state also ends up here, since no is-check matches null.
                Logger.debug("LauncherActivity", "[initData.observe] Some event is missing: $state")
            }
        }
    }
}
