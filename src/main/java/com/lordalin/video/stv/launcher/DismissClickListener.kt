package com.lordalin.video.stv.launcher

import android.view.View
import com.lordalin.video.stv.extensions.openPlayStore

/**
 * Cancels the toast timer, opens the Play Store and hides the version toast.
 */
class DismissClickListener(private val activity: LauncherActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The timer is cancelled before the Play Store opens. With no timer, the cancel is
        // skipped.
        LauncherActivity.getToastTimer(activity)?.cancel(true)
        activity.openPlayStore()
        LauncherActivity.runHideVersionToast(activity)
    }
}
