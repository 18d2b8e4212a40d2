/*
 * Adapts two optional lambdas to Animation.AnimationListener: one runs when an animation starts,
 * the other after it ends, and repeats do nothing.
 */
package app.extensions

import android.view.View
import android.view.animation.Animation

internal class AnimationCallbackListener(private val view: View,
                                         private var onStartCallback: (() -> Unit)?,
                                         private var onEndCallback: (() -> Unit)?)
    : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        onStartCallback?.invoke()
    }

    override fun onAnimationEnd(animation: Animation?) {
        // The animation is detached before the end callback, so isAnimating reports false inside
        // that callback.
        view.clearAnimation()
        onEndCallback?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
