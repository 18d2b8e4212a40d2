package com.lordalin.video.stv.playback

import android.graphics.drawable.Drawable

// Restarts the loading animation, posted to the buffering view.
class LoadingAnimationCallback internal constructor(internal val fragment: PlayerFragment) :
    androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable) {
        // Without a buffering view nothing is posted and the animation stays stopped.
        fragment.bufferingView?.post(RestartLoadingAnimationRunnable(this))
    }
}
