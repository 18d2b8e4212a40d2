/*
 * Forwards log lines, user identifiers and exceptions to Crashlytics. Each one is first written to
 * the local Logger, tagged with this object's simple class name.
 */
package com.lordalin.video.stv.analytics

import com.crashlytics.android.Crashlytics
import com.lordalin.video.stv.helper.Logger

object CrashLogger {
    private val TAG = CrashLogger::class.java.simpleName

    fun log(s: String) {
        Logger.info(TAG, "[log] $s")
        Crashlytics.log(s)
    }

    fun setUserIdentifier(id: String) {
        Logger.info(TAG, "[setUserIdentifier] $id")
        Crashlytics.setUserIdentifier(id)
    }

    fun logException(t: Throwable) {
        Logger.info(TAG, "[log] $t")
        Crashlytics.logException(t)
    }
}
