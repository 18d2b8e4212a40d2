package analytics

import android.app.Activity
import app.log2.PayTvLogger

/**
 * Keeps the names of the screens that are visible now; ActivityLifecycleTracker reports each
 * activity as it starts and stops, with the tag that it logs under.
 */
object ScreenTracker {
    private val visibleScreens = linkedSetOf<String>()

    @JvmStatic
    fun onScreenVisible(activity: Activity, tag: String) {
        visibleScreens.add(activity.javaClass.simpleName)
        PayTvLogger.debug(tag, visibleScreens)
    }

    @JvmStatic
    fun onScreenHidden(activity: Activity, tag: String) {
        visibleScreens.remove(activity.javaClass.simpleName)
        PayTvLogger.debug(tag, visibleScreens)
    }
}
