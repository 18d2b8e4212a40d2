/*
 * Function object that hides the activity's version toast each time it is invoked.
 */
package com.lordalin.video.stv.launcher

/**
 * Hides the version toast.
 */
class HideVersionToastAction(private val activity: LauncherActivity) : () -> Unit {

    override fun invoke() {
        LauncherActivity.runHideVersionToast(activity)
    }
}
