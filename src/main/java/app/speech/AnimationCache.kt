package app.speech

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewAnimationUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * The assistant's Lottie compositions, loaded once from assets/aura, and the circular reveal of its screen.
 */
object AnimationCache {

    enum class AnimationType(val asset: String) {
        AURATOMIC("aura/aura_to_mic.json"),
        MICTOAURA("aura/mic_to_aura.json"),
        LISTENING("aura/listening.json"),
        THINKING("aura/thinking.json"),
        AURATOCROSS("aura/aura_to_cross.json"),
    }

    private val compositions = ConcurrentHashMap<AnimationType, LottieComposition>()

    /** Starts loading each composition not yet cached; a type is missing from the cache until its load ends. */
    fun loadCompositions(context: Context) {
        AnimationType.values().filterNot { compositions.containsKey(it) }.forEach { type ->
            LottieCompositionFactory.fromAsset(context, type.asset).addListener { compositions[type] = it }
        }
    }

    fun getComposition(type: AnimationType): LottieComposition? = compositions[type]

    /** reverse = true opens the view from (x, y) to radius; false closes it to the point and hides it. */
    fun playRevealAnimation(
        view: View,
        x: Int,
        y: Int,
        radius: Int,
        reverse: Boolean,
        onAnimationStart: () -> Unit = {},
        onAnimationEnd: () -> Unit = {},
    ) {
        val animator = if (reverse) {
            ViewAnimationUtils.createCircularReveal(view, x, y, 0f, radius.toFloat())
        } else {
            ViewAnimationUtils.createCircularReveal(view, x, y, radius.toFloat(), 0f)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.visibility = View.VISIBLE
                onAnimationStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!reverse) view.visibility = View.INVISIBLE
                onAnimationEnd()
            }
        })
        animator.start()
    }
}
