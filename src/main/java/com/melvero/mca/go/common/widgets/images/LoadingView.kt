/*
 * Shows the loading frame animation as this image view's background and starts it when the view is
 * attached to a window.
 */
package com.melvero.mca.go.common.widgets.images

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import ar.onvideo.R

public class LoadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Stays null until the first attach, so calling start before then does nothing.
     */
    private var animationDrawable: AnimationDrawable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The drawable is fetched again on every attach and cast without a check, so the loading
        // resource must be an AnimationDrawable or attaching throws ClassCastException.
        background = ContextCompat.getDrawable(context, R.drawable.loading)
        animationDrawable = background as AnimationDrawable
        start()
    }

    public fun start() {
        animationDrawable?.start()
    }
}
