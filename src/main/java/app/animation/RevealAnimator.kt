package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

/**
 * Circular reveal between an anchor view and a target view (FilterTabActivity's filter form and
 * footbar): [expand] grows the target out of the anchor, which hides while the target shows;
 * [collapse] shrinks the target back into the anchor, which shows again. An overlay, if given, is
 * shown with the expanded target.
 */
class RevealAnimator private constructor(private val anchor: View?) {

    private var overlay: View? = null
    private var listener: Listener? = null

    fun withOverlay(overlay: View?): RevealAnimator = apply { this.overlay = overlay }

    fun withListener(listener: Listener): RevealAnimator = apply { this.listener = listener }

    fun expand(target: View?) {
        target ?: return
        target.visibility = View.VISIBLE
        overlay?.visibility = View.VISIBLE
        run(target, 0f, radius(target)) {
            anchor?.visibility = View.INVISIBLE
        }
    }

    fun collapse(target: View?) {
        target ?: return
        run(target, radius(target), 0f) {
            target.visibility = View.INVISIBLE
            overlay?.visibility = View.GONE
            anchor?.visibility = View.VISIBLE
        }
    }

    private fun run(target: View, startRadius: Float, endRadius: Float, atEnd: () -> Unit) {
        // A view that is not attached cannot be animated: the end state is applied at once.
        if (!target.isAttachedToWindow) {
            listener?.onAnimationStart()
            atEnd()
            listener?.onAnimationEnd()
            return
        }
        val (centerX, centerY) = anchorCenterIn(target)
        val animator = ViewAnimationUtils.createCircularReveal(target, centerX, centerY, startRadius, endRadius)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                listener?.onAnimationStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                atEnd()
                listener?.onAnimationEnd()
            }
        })
        animator.start()
    }

    /** The anchor's centre in the target's coordinates; the target's centre without an anchor. */
    private fun anchorCenterIn(target: View): Pair<Int, Int> {
        val anchorView = anchor ?: return Pair(target.width / 2, target.height / 2)
        val anchorLocation = IntArray(2).also { anchorView.getLocationOnScreen(it) }
        val targetLocation = IntArray(2).also { target.getLocationOnScreen(it) }
        return Pair(
            anchorLocation[0] - targetLocation[0] + anchorView.width / 2,
            anchorLocation[1] - targetLocation[1] + anchorView.height / 2
        )
    }

    private fun radius(target: View): Float = hypot(target.width.toFloat(), target.height.toFloat())

    /** Told when the reveal starts and when it has ended. */
    abstract class Listener {
        abstract fun onAnimationStart()

        abstract fun onAnimationEnd()
    }

    companion object {
        @JvmStatic
        fun from(anchor: View?): RevealAnimator = RevealAnimator(anchor)
    }
}
