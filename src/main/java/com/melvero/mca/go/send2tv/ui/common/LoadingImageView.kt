/*
 * Image view that uses the loading drawable as its background and plays it as a frame animation
 * from construction. stop halts the animation, and start can play it again.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.melvero.mca.go.send2tv.R

class LoadingImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatImageView(context, attrs, defStyleAttr) {
    private var mAnimation: AnimationDrawable? = null

    init {
        create()
    }

    private fun create() {
        setBackgroundResource(R.drawable.loading)
        start()
    }

    fun start() {
        // The null check keeps repeated start calls from restarting the animation. If the
        // background is not an AnimationDrawable, nothing plays.
        if (mAnimation == null) {
            mAnimation = background as? AnimationDrawable
            mAnimation?.start()
        }
    }

    fun stop() {
        mAnimation?.stop()
        mAnimation = null
    }
}
