package com.lordalin.video.stv.launcher

import android.view.View

/**
 * Cancels the toast timer and hides the version toast.
 */
class RetryClickListener(private val activity: LauncherActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Same cancel as dismiss but without the Play Store; a missing timer is skipped.
        LauncherActivity.getToastTimer(activity)?.cancel(true)
        LauncherActivity.runHideVersionToast(activity)
    }
}
