package com.melvero.mca.go.send2tv.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.melvero.mca.go.send2tv.R
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.isCC
import com.melvero.mca.go.send2tv.ui.discover.Send2TVDialogFragment

private val HINT_ATTRIBUTE = "hint"
private val TEXT_ATTRIBUTE = "text"
private val XMLNS = "http://schemas.android.com/apk/res/android"

fun ViewGroup.inflate(layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

/**
 * The view is not attached by default. The parent only supplies layout params, and the caller must
 * add the view.
 */
fun ViewGroup.inflate(layoutRes: Int, attached: Boolean = false): View {
    return inflate(LayoutInflater.from(context), layoutRes, attached)
}

fun ViewGroup.inflate(inflater: LayoutInflater, layoutRes: Int, attached: Boolean = false): View {
    return inflater.inflate(layoutRes, this, attached)
}

/**
 * A null receiver is returned unchanged, so calls can chain after a nullable lookup.
 */
fun <T : View> T?.visible(): T? {
    this?.visibility = View.VISIBLE
    return this
}

fun <T : View> T?.invisible(): T? {
    this?.visibility = View.INVISIBLE
    return this
}

fun <T : View> T?.gone(): T? {
    this?.visibility = View.GONE
    return this
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

/**
 * Check if an Animation is being played on a View
 */
fun View.isAnimating() = this.animation?.isInitialized ?: false

/**
 * Apply an animation to a View defined in a XML resource
 *
 * @param id Animation XML resource
 * @param duration Duration of the animation (In milliseconds)
 * @param offsetDelay Start offset of the animation
 * @param onAnimationStart Listener for the event OnAnimationStart
 * @param onAnimationEnd Listener for the event OnAnimationEnd
 *
 * @receiver View. Target View to apply the animation
 */
private fun View.applyAnimation(
        id: Int,
        duration: Long? = null,
        offsetDelay: Long = 0L,
        onAnimationStart: (() -> Unit)? = null,
        onAnimationEnd: (() -> Unit)? = null,
) {
    // A view that is already visible or animating is not animated again. onAnimationEnd still runs
    // at once so cascades keep moving, but onAnimationStart is not called on this path.
    if (this.isVisible() || this.isAnimating()) {
        onAnimationEnd?.invoke()
    } else {
        // Set the View as Visible
        this.visible()
        // Load the Animation
        val animation = AnimationUtils.loadAnimation(context, id)
        // Communicate the OnEnd event throw the lambda function
        animation.setAnimationListener(AnimationListener(this@applyAnimation, onAnimationStart, onAnimationEnd))
        // Customize the Animation attributes
        if (duration != null) animation.duration = duration
        animation.startOffset = offsetDelay
        // Start the Animation
        this.startAnimation(animation)
    }
}

/**
 * Apply a Fade In Animation to a View
 *
 * @param onAnimationStart Listener for the event OnAnimationStart
 * @param onAnimationEnd Function executed after ends the animation
 * @param duration Duration of the animation (In milliseconds)
 * @param offsetDelay Start offset of the animation
 *
 * @receiver View. Target View to apply the animation
 */
fun View.applyFadeInAnimation(offsetDelay: Long = 0, duration: Long? = null,
                              onAnimationStart: (() -> Unit)? = null, onAnimationEnd: (() -> Unit)? = null) {
    this.applyAnimation(
            id = R.anim.fade_in,
            duration = duration,
            offsetDelay = offsetDelay,
            onAnimationStart = onAnimationStart,
            onAnimationEnd = onAnimationEnd
    )
}

/**
 * Apply a Fade In Animation in Cascade to a list of Views
 *
 * @param offsetDelay Start delay of the animation
 * @param onAnimationEnd Function executed after ends the animation
 *
 * @receiver List<View>. The list of Views to apply the animation
 */
fun List<View>.applyFadeInAnimationInCascade(offsetDelay: Long = 0, onAnimationEnd: (() -> Unit)? = null) {
    // Each view's end callback starts the rest of the list, and only the first view gets
    // offsetDelay. For example, with three views and offset 200, the first starts after 200 ms and
    // each later one starts when the previous ends. An empty list invokes onAnimationEnd right
    // away.
    this.firstOrNull()?.applyFadeInAnimation(
            offsetDelay = offsetDelay,
            onAnimationEnd = {
                this.drop(1).applyFadeInAnimationInCascade(onAnimationEnd = onAnimationEnd)
            }
    ) ?: onAnimationEnd?.invoke()
}

/**
 * Apply a Slide Up in Y + Fade In Animation to a View
 *
 * @param onAnimationStart Listener for the event OnAnimationStart
 * @param onAnimationEnd Function executed after ends the animation
 * @param duration Duration of the animation (In milliseconds)
 * @param offsetDelay Start offset of the animation
 *
 * @receiver View. Target View to apply the animation
 */
fun View.applySlideUpFadeInAnimation(
        offsetDelay: Long = 0, duration: Long? = null,
        onAnimationStart: (() -> Unit)? = null,
        onAnimationEnd: (() -> Unit)? = null
) {
    this.applyAnimation(
            R.anim.slide_up_fade_in,
            duration = duration,
            offsetDelay = offsetDelay,
            onAnimationStart = onAnimationStart,
            onAnimationEnd = onAnimationEnd
    )
}

/**
 * Apply a Slide Up in Y + Fade In Animation in Cascade to a list of Views
 *
 * @param offsetDelay Start delay of the animation
 * @param durationList Durations of the animations, one per View in order
 * @param onAnimationEnd Function executed after ends the animation
 *
 * @receiver List<View>. The list of Views to apply the animation
 */
fun List<View>.applySlideUpFadeInAnimationInCascade(
        offsetDelay: Long = 0, durationList: List<Long>?,
        onAnimationEnd: (() -> Unit)? = null
) {
    // Durations advance in step with the views, including views skipped for being visible. With
    // [300, 500] and a visible first view, the second view uses 500. A null, empty or too-short
    // list gives a duration of 0 to the remaining views.
    this.firstOrNull()?.let { view ->
        if (!view.isVisible()) {
            view.applySlideUpFadeInAnimation(
                    offsetDelay = offsetDelay,
                    duration = if (durationList.isNullOrEmpty()) 0 else durationList.first(),
                    onAnimationEnd = {
                        this.drop(1).applySlideUpFadeInAnimationInCascade(
                                0L, durationList?.drop(1), onAnimationEnd
                        )
                    })
        } else this.drop(1).applySlideUpFadeInAnimationInCascade(0L, durationList?.drop(1), onAnimationEnd)
    } ?: onAnimationEnd?.invoke()
}

/**
 * Set an animation to any ViewGroup
 *
 * @receiver <T extends ViewGroup>
 */
fun <T : ViewGroup> T.applySlideUpFadeInAnimationInCascade() {
    if (!this.isVisible() && !this.isAnimating()) {
        this.visible()
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_fade_in)
        // A delay of 0.5 starts each child half an animation duration after the previous one. For
        // a 400 ms animation, children start at 0, 200 and 400 ms. It takes effect on the next
        // layout of the children, not on this group.
        this.layoutAnimation = LayoutAnimationController(animation, 0.5f)
    }
}

/**
 * Extract the value of the attribute text or hint of the TextView.
 */
fun TextView.getUpdatedStringFromAttributes(attrs: AttributeSet?) {
    attrs?.let {
        // EditText is a TextView, so it must be tested first. Edit fields take the hint, other
        // text views take the text.
        if (this is EditText) {
            // Only resource references are read. For a literal or absent attribute the -1 default
            // is returned and the view is left unchanged.
            val contentString = it.getAttributeResourceValue(XMLNS, HINT_ATTRIBUTE, -1)
            if (contentString != -1) this.hint = resources.getString(contentString)
        } else {
            val contentString = it.getAttributeResourceValue(XMLNS, TEXT_ATTRIBUTE, -1)
            if (contentString != -1) this.text = resources.getString(contentString)
        }
    }
}

/**
 * Apply an animation and let the view visible (View.VISIBLE) and displaying the animation
 */
private fun View.startAlphaAnimation(id: Int, visibility: Int) {
    val alphaAnim = AnimationUtils.loadAnimation(context, id)
    // fillAfter holds the final alpha until onAnimationEnd clears the animation and applies the
    // target visibility.
    alphaAnim.fillAfter = true
    alphaAnim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            clearAnimation()
            this@startAlphaAnimation.visibility = visibility
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

    })
    visible()
    startAnimation(alphaAnim)
}

/**
 * Fade out the views an grow down the start the "GONE" visibility
 */
fun View.goToGone() {
    // Only a visible view is faded out; a view that is already hidden or gone is left as is.
    if (this.isVisible()) {
        this.startAlphaAnimation(R.anim.d2p_progress_fade_out_animation, View.GONE)
        gone()
    }
}

/**
 * Associates a device icon with the source represented by
 * a given multiscreen source.
 */
fun ImageView.setDeviceIcon(type: RemoteType, manufacturer: String) {
    val context = this@setDeviceIcon.resources
    val resId = when {
        (type.isCC()) -> R.drawable.ic_cast
        manufacturer == "Amazon" -> R.drawable.ic_amazon_dial
        else -> R.drawable.ic_dial
    }
    val drawable = ResourcesCompat.getDrawable(context, resId, null)
    setImageDrawable(drawable)
}

/**
 * Set default font family according to stylesheet
 * @param context Application context
 * @param attrs Widget Attributes
 */
fun TextView.setDefaultFontFamily(context: Context, attrs: AttributeSet?) {
    val defaultFont = WidgetUtils.getFont(context, attrs)
    defaultFont?.let { this.typeface = it }
}

/** Convenience fllag to update view visibility according to a null safe boolean. */
fun View.setVisibility(visibility: Boolean?) {
    // Both null and false map to GONE, never INVISIBLE.
    setVisibility(if (visibility == true) View.VISIBLE else View.GONE)
}

/**
 * Ensure only one dialog fragment can be invoked.
 */
private fun showDialogFragment(
        fragmentActivity: FragmentActivity,
        dialogFragment: DialogFragment,
        tag: String
) {
    val fragmentManager = fragmentActivity.supportFragmentManager
    // When the state is saved, nothing is shown. Otherwise the tag lookup stops a second
    // copy of the dialog from being added.
    if (fragmentManager.isStateSaved) return
    else if (fragmentManager.findFragmentByTag(tag) == null) dialogFragment.show(fragmentManager.beginTransaction(), tag)
}

/**
 * Show Send2TV Dialog
 */
fun FragmentActivity.showSend2TVDialog() {
    val fragment = Send2TVDialogFragment.newInstance()
    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreenWithAnimation)
    // This tag is the duplicate key, so repeated calls show at most one dialog.
    showDialogFragment(this, fragment, "Send2TVDialogFragment")
}
