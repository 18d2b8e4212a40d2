package com.lordalin.video.stv.launcher

import android.view.View
import android.view.animation.Animation
import com.lordalin.video.stv.helper.gone

/**
 * Hides the animated view when the animation ends and gives the WebView focus.
 */
class SplashAnimationListener(
    private val view: View,
    private val activity: LauncherActivity
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        view.gone()
        // Focus goes to the WebView only after the animated view is gone, and is run on the UI
        // thread.
        activity.runOnUiThread(WebViewFocusRunnable)
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit
}
