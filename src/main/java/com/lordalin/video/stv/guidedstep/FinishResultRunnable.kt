/*
 * Closes the guided-step activity and reports RESULT_OK to whatever started it for a result.
 */
package com.lordalin.video.stv.guidedstep

import android.app.Activity

class FinishResultRunnable(private val activity: GuidedStepActivity) : Runnable {

    override fun run() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
