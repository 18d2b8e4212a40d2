/*
 * Animation listener that forwards start and end events to optional lambdas, which can be swapped
 * after construction.
 */
package com.melvero.mca.go.send2tv.ui.common

import android.view.View
import android.view.animation.Animation

internal class AnimationListener(
    val view: View,
    var onAnimationStart: (() -> Unit)? = null,
    var onAnimationEnd: (() -> Unit)? = null): Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        onAnimationStart?.invoke()
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The animation is detached from the view before the end callback runs.
        view.clearAnimation()
        onAnimationEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
