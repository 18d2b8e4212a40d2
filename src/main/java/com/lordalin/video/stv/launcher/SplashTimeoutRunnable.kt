/*
 * Shows the splash view if present and schedules a UI refresh through the coroutine executor.
 */
package com.lordalin.video.stv.launcher

import android.widget.ImageView
import com.lordalin.video.stv.StvViewIds
import com.lordalin.video.stv.executor.CoroutineExecutor
import com.lordalin.video.stv.helper.show

/**
 * Shows the splash and schedules a UI refresh after 90 seconds.
 */
class SplashTimeoutRunnable(private val activity: LauncherActivity) : Runnable {

    override fun run() {
        val splash = activity.findViewById<ImageView>(StvViewIds.splash)
        if (splash != null) {
            splash.show()
        }

        // 90000 ms is 90 seconds; the refresh is scheduled even when no splash view was found.
        CoroutineExecutor.scheduleCallback(90000L) {
            LauncherActivity.runRefreshUi(activity)
        }
    }
}
