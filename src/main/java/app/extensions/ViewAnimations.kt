package app.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ProgressBar
import androidx.annotation.AnimRes
import ar.onvideo.R

/**
 * Only a hidden, idle view is animated; otherwise onAnimationEnd runs at once and onAnimationStart
 * never does, so chained callers always continue.
 */
private fun View.startFadeAnimation(
        @AnimRes anim: Int,
        duration: Long? = null,
        offsetDelay: Long = 0,
        onAnimationStart: (() -> Unit)? = null,
        onAnimationEnd: (() -> Unit)? = null) {
    if (!isVisible() && !isAnimating()) {
        makeVisible()
        AnimationUtils.loadAnimation(context, anim).apply {
            setAnimationListener(AnimationCallbackListener(this@startFadeAnimation, onAnimationStart, onAnimationEnd))
            // A null duration keeps the duration defined in the animation resource.
            duration?.let { this.duration = it }
            startOffset = offsetDelay
            startAnimation(this)
        }
    } else {
        onAnimationEnd?.invoke()
    }
}

/**
 * If the view is already visible, the specified callback will be immediately called and the animation will
 * not occur.
 */
fun View.fadeIn(offsetDelay: Long = 0,
                duration: Long? = null,
                onAnimationStart: (() -> Unit)? = null,
                onAnimationEnd: (() -> Unit)? = null) {
    startFadeAnimation(R.anim.fade_in, duration, offsetDelay, onAnimationStart, onAnimationEnd)
}

/**
 * Fades the view out and then hides it (invisible). If the view is not visible, the callback is
 * called at once and no animation runs.
 */
fun View.fadeOut(onAnimationEnd: (() -> Unit)? = null) {
    if (isVisible() && !isAnimating()) {
        AnimationUtils.loadAnimation(context, R.anim.fade_out).apply {
            setAnimationListener(AnimationCallbackListener(this@fadeOut, null) {
                makeInvisible()
                onAnimationEnd?.invoke()
            })
            startAnimation(this)
        }
    } else {
        onAnimationEnd?.invoke()
    }
}

/**
 * Fades in the views one after the other. Views that are already visible or animating are skipped.
 * The specified callback is called once the last view has been handled.
 */
fun List<View>.fadeInSequence(offsetDelay: Long = 0, onAnimationEnd: (() -> Unit)? = null) {

    // Each end callback starts the rest with offset 0, so offsetDelay applies only to the first
    // view; an empty list calls onAnimationEnd immediately.
    firstOrNull()?.run {
        fadeIn(offsetDelay, null, null) {
            this@fadeInSequence.drop(1).fadeInSequence(0, onAnimationEnd)
        }
    } ?: run {
        onAnimationEnd?.invoke()
    }
}

/**
 * If the view is already visible, the specified callback will be immediately called and the animation will
 * not occur.
 */
fun View.slideDownFadeIn( duration: Long? = null,
                          onAnimationStart: (() -> Unit)? = null,
                          onAnimationEnd: (() -> Unit)? = null) {
    startFadeAnimation(R.anim.slide_down_fade_in, duration, 0, onAnimationStart, onAnimationEnd)
}

/**
 * If the view is already visible, the specified callback will be immediately called and the animation will
 * not occur.
 */
fun View.slideLeftFadeIn(offsetDelay: Long = 0,
                         duration: Long? = null,
                         onAnimationStart: (() -> Unit)? = null,
                         onAnimationEnd: (() -> Unit)? = null) {
    startFadeAnimation(R.anim.slide_left_fade_in, duration, offsetDelay, onAnimationStart, onAnimationEnd)
}

fun View.slideUpFadeIn(offsetDelay: Long = 0,
                       duration: Long? = null,
                       onAnimationStart: (() -> Unit)? = null,
                       onAnimationEnd: (() -> Unit)? = null) {
    startFadeAnimation(R.anim.slide_up_fade_in, duration, offsetDelay, onAnimationStart, onAnimationEnd)
}

/**
 * If the ViewGroup is already visible, the animation will not occur.
 */
fun <T: ViewGroup> T.applyLayoutAnimation() {
    if (!isVisible() && !isAnimating()) {
        makeVisible()
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_fade_in)
        // Each child starts half of one animation duration after the previous child.
        layoutAnimation = LayoutAnimationController(animation, 0.5f)
    }
}

/**
 * Slides up and fades in the views that are not visible yet, one after the other.
 * Each entry of [delays] is used as the animation duration of the matching view.
 * The specified callback is called once the last view has been handled.
 */
fun List<View>.fadeInSequenceWithDelays(offsetDelay: Long = 0, delays: List<Long>?, onAnimationEnd: (() -> Unit)? = null) {

    firstOrNull()?.run {
        if (!isVisible()) {
            // The first animation value will be taken into account.
            slideUpFadeIn(offsetDelay, delays?.firstOrNull() ?: 0, null) {
                this@fadeInSequenceWithDelays.drop(1).fadeInSequenceWithDelays(0, delays?.drop(1), onAnimationEnd)
            }
        } else {
            // A visible view still drops its delays entry, keeping entry i paired with view i.
            this@fadeInSequenceWithDelays.drop(1).fadeInSequenceWithDelays(0, delays?.drop(1), onAnimationEnd)
        }

    } ?: run {
        onAnimationEnd?.invoke()
    }
}


// ProgressBar

/**
 * Sets the current progress to the specified value.
 */
fun ProgressBar.setBarProgress(progressValue: Int) {
    progress = progressValue
}

/**
 * Fades out the view and hides it, if it is visible.
 */
fun View.hideProgress() {
    if (isVisible()) {
        animateWithVisibility(R.anim.d2p_progress_fade_out_animation, View.GONE)
    }
}

/**
 * Fades in the view and makes it visible.
 */
fun View.showProgress() {
    animateWithVisibility(R.anim.d2p_progress_fade_in_animation, View.VISIBLE)
}

/**
 * Returns true if the view has an animation that has been initialized.
 */
fun View.isAnimating(): Boolean {
    // False when no animation is attached.
    return animation?.isInitialized() ?: false
}

/**
 * Animates the visibility of the view.
 */
private fun View.animateWithVisibility(@AnimRes anim: Int, targetVisibility: Int) {
    AnimationUtils.loadAnimation(context, anim).apply {
        // fillAfter keeps the final frame until onAnimationEnd clears the animation and applies
        // the target visibility.
        fillAfter = true
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                val view = this@animateWithVisibility
                view.clearAnimation()
                view.visibility = targetVisibility
            }
        })
        // Made visible first so a GONE view can show the fade; the target visibility is set only
        // when the animation ends.
        makeVisible()
        startAnimation(this)
    }
}
