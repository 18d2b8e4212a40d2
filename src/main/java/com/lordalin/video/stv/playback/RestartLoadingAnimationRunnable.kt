/*
 * When run, starts the owner fragment's loading drawable again if it exists.
 */
package com.lordalin.video.stv.playback

internal class RestartLoadingAnimationRunnable(private val owner: LoadingAnimationCallback) :
    Runnable {
    override fun run() {
        owner.fragment.loadingDrawable?.start()
    }
}
