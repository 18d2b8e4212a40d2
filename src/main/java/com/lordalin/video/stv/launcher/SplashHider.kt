/*
 * Hides the splash view if present, then shows the version toast once when the stored flag asks
 * for it.
 */
package com.lordalin.video.stv.launcher

import android.widget.ImageView
import com.lordalin.video.stv.StvViewIds
import com.lordalin.video.stv.helper.AppPreferences
import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.helper.gone

/**
 * Hides the splash screen and triggers any pending version toast.
 */
class SplashHider(private val activity: LauncherActivity) : Runnable {

    override fun run() {
        Logger.info("LauncherActivity", "hideSplash")

        val splash = activity.findViewById<ImageView>(StvViewIds.splash)
        if (splash != null) {
            splash.gone()
        }

        val prefs = AppPreferences
        // The launched flag is set before showing, so later runs skip the toast while it stays
        // true, even if the stored flag is still set.
        if (prefs.isShowVersionToast() && !LauncherActivity.isLaunched()) {
            LauncherActivity.setLaunched(true)
            LauncherActivity.runShowVersionToast(activity)
        }
    }
}
