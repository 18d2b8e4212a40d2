/*
 * Counts started activities to tell when the app as a whole comes to the foreground (the count
 * goes from zero to one) or goes to the background (it falls back to zero), and runs the single
 * registered block for each change. The started and stopped callbacks share the counter and the
 * configuration-change flag. The resumed and paused callbacks keep currentActivity and forward
 * resume and pause to the injected tracker.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import analytics.ScreenTracker
import app.adjust.Tracker
import org.koin.core.KoinComponent
import org.koin.core.inject
import app.mytv5.Refreshable

// Follows the lifecycle of the activities to tell when the app goes to the foreground or the background
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks, KoinComponent {
    /**
     * Set on start and resume and cleared on pause, so it is null between a pause and the next
     * start or resume.
     */
    var currentActivity: Activity? = null
        private set

    /**
     * Set from the activity being stopped and read at the next start, so a start right after a
     * configuration-change stop is not treated as a return to the foreground.
     */
    private var changingConfigurations = false
    private var startedActivityCount = 0
    private var onForegroundCallback: (() -> Unit)? = null
    private var onBackgroundCallback: (() -> Unit)? = null
    private val analytics: Tracker by inject()

    /**
     * Replaces any earlier block, because only one background block is kept.
     */
    fun doOnBackground(block: () -> Unit) {
        onBackgroundCallback = block
    }

    fun doOnForeground(block: () -> Unit) {
        onForegroundCallback = block
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

        // Keep track of the visible screens
        ScreenTracker.onScreenVisible(activity, TAG)
        currentActivity = activity
        startedActivityCount += 1

        // Example: on rotation, A stops with isChangingConfigurations true, so the count goes from
        // 1 to 0 with no background call. The new A then starts, the count goes from 0 to 1 with
        // the flag still true, so there is no foreground call.
        if (startedActivityCount == 1 && !changingConfigurations) {
            if (activity is Refreshable) {
                activity.refresh()
            }

            onForegroundCallback?.invoke()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        analytics.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        currentActivity = null
        analytics.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        ScreenTracker.onScreenHidden(activity, TAG)
        changingConfigurations = activity.isChangingConfigurations
        startedActivityCount -= 1

        if (startedActivityCount == 0 && !changingConfigurations) {
            onBackgroundCallback?.invoke()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    companion object {
        private const val TAG = "_visible"
    }
}
