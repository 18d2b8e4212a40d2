/*
 * Handles ANR reports from the watchdog: each report is logged with its cause, message and stack
 * trace, sent as an ANR analytics event and recorded by the crash logger.
 */
package com.lordalin.video.stv

import android.util.Log
import com.github.anrwatchdog.ANRError
import com.github.anrwatchdog.ANRWatchDog
import com.lordalin.video.stv.analytics.AnalyticsAction
import com.lordalin.video.stv.analytics.AnalyticsTracker
import com.lordalin.video.stv.analytics.CrashLogger
import com.lordalin.video.stv.helper.Logger

object AnrListener : ANRWatchDog.ANRListener {
    override fun onAppNotResponding(e: ANRError) {
        // The stack trace comes from Log.getStackTraceString, so the log shows where the main
        // thread was blocked.
        Logger.debug("BaseApplication", "[ANRWatchDog] $e ${e.cause} ${e.message} ${Log.getStackTraceString(e)}")
        AnalyticsTracker.sendBundleEvent(AnalyticsAction.ANR)
        CrashLogger.logException(e)
    }
}
