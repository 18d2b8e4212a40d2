package com.lordalin.video.stv.playback

import android.graphics.drawable.Drawable

// Restarts the loading animation, posted to the buffering view.
class PosterLoadCallback internal constructor(internal val fragment: PlayerFragment) :
    a.r.a.a.c_2.a_2() {
    override fun a(drawable: Drawable) {
        // Without a buffering view nothing is posted and the animation stays stopped.
        fragment.bufferingView?.post(StartPlaybackRunnable(this))
    }
}
