package app.activity.delegates

import androidx.appcompat.app.AppCompatActivity

/**
 * Follows the "download to play" state of the attached activity: when it changes (e.g. the device
 * becomes geoblocked) the activity's menu is built again.
 */
internal class D2pDelegate {

    private var activity: AppCompatActivity? = null
    private var lastState: Boolean? = null

    fun attach(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun update(enabled: Boolean) {
        val current = activity ?: return
        if (lastState == enabled) return
        lastState = enabled
        current.invalidateOptionsMenu()
    }

    /** Forgets the last state, so the next update applies again. */
    fun reset() {
        lastState = null
    }

    fun detach() {
        activity = null
        lastState = null
    }
}
