package reveal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

/**
 * Shows or hides a view with a circular reveal that grows from, or shrinks toward, the centre of
 * the view it starts [from]. An overlay, when given, is shown with the target and hidden with it.
 */
class CircularReveal private constructor(private val origin: View?) {

    interface Listener {
        fun onStart()
        fun onEnd()
    }

    private var overlay: View? = null
    private var listener: Listener? = null

    fun withOverlay(overlay: View?): CircularReveal = apply { this.overlay = overlay }

    fun withListener(listener: Listener?): CircularReveal = apply { this.listener = listener }

    fun show(target: View?) = animate(target, true)

    fun hide(target: View?) = animate(target, false)

    private fun animate(target: View?, show: Boolean) {
        target ?: return
        if (show) overlay?.visibility = View.VISIBLE
        // A view that is not attached cannot run an animator: it just changes state.
        if (!target.isAttachedToWindow) {
            listener?.onStart()
            finish(target, show)
            return
        }
        val (x, y) = centreOf(target)
        val radius = hypot(target.width.toFloat(), target.height.toFloat())
        val animator = ViewAnimationUtils.createCircularReveal(
            target, x, y, if (show) 0f else radius, if (show) radius else 0f,
        )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                target.visibility = View.VISIBLE
                listener?.onStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                finish(target, show)
            }
        })
        animator.start()
    }

    private fun finish(target: View, show: Boolean) {
        target.visibility = if (show) View.VISIBLE else View.INVISIBLE
        if (!show) overlay?.visibility = View.INVISIBLE
        listener?.onEnd()
    }

    /** The origin's centre in the target's coordinates; the target's own centre without one. */
    private fun centreOf(target: View): Pair<Int, Int> {
        val from = origin ?: return target.width / 2 to target.height / 2
        val originLoc = IntArray(2).also { from.getLocationInWindow(it) }
        val targetLoc = IntArray(2).also { target.getLocationInWindow(it) }
        return (originLoc[0] + from.width / 2 - targetLoc[0]) to (originLoc[1] + from.height / 2 - targetLoc[1])
    }

    companion object {
        @JvmStatic
        fun from(origin: View?): CircularReveal = CircularReveal(origin)
    }
}
