package com.melvero.mca.go.aura.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.animation.AuraButtonAnimation
import app.log2.PayTvLogger
import app.speech.AnimationCache
import app.speech.AnimationCache.AnimationType
import com.airbnb.lottie.LottieAnimationView

abstract class AuraBaseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Animations wait here in FIFO order and are taken from index 0.
     */
    private val pendingAnimations = ArrayList<AuraButtonAnimation>()
    private var animationView: LottieAnimationView? = null
    var isAuraActive = false
        set(active) {
            field = active
        }

    /**
     * With no argument, the next queued animation plays, or nothing happens when the queue is
     * empty.
     */
    private fun playAuraAnimation(animationToPlay: AuraButtonAnimation? = null) {
        val item: AuraButtonAnimation
        item = if (animationToPlay == null) {
            if (pendingAnimations.isEmpty()) {
                return
            } else {
                pendingAnimations.removeAt(0)
            }
        } else {
            animationToPlay
        }
        val logger = PayTvLogger
        animationToPlay.toString()
        item.toString()

        animationView?.apply {
            // Queueing happens only while something is running and aura is active; otherwise the
            // new item replaces the current one at once.
            if (this.isAnimating() && isAuraActive) { //we want to queue something to be played
                item.toString()
                pendingAnimations.add(item)
                // Wait for the current animation to finish before playing the next one
                this.loop(false)
                // Looping was turned off so the current cycle ends; that end then plays the queued
                // item.
                this.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The listener removes itself so that it fires once and listeners do not
                        // pile up.
                        animation.removeListener(this)
                        playAuraAnimation()
                    }
                })
            } else {
                //we can play it straight away
                item.toString()
                val cachedComp = AnimationCache.getComposition(item.composition)
                // If the composition is not cached, the current composition stays.
                cachedComp?.let {
                    this.setComposition(it)
                }
                this.loop(item.loop)
                // Playback is clipped to this item's segment, for example 0.55 to 1.0 for
                // point2mic.
                this.setMinAndMaxProgress(item.start, item.end)
                this.setProgress(item.start)
                this.setSpeed(item.speed)
                // An interrupted item never ends, so its listener goes with it and does not fire at
                // this item's end.
                this.removeAllAnimatorListeners()
                this.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animation.removeListener(this)
                        // The full range is restored so that later playback and resetAnimation are
                        // not clipped to this segment.
                        this@apply.setMinAndMaxProgress(0f, 1f)
                        val logger = PayTvLogger
                        val queue = pendingAnimations
                        item.toString()
                        queue.toString()
                        // The next queued item starts before this item's completion callback runs.
                        if (queue.isNotEmpty()) {
                            playAuraAnimation()
                        }
                        item.onComplete?.invoke()
                    }
                })
                this.playAnimation()
            }
        }
    }

    /**
     * Play animation to change point to mic
     * @param completion will be called once animation has finished
     */
    fun point2mic(completion: (() -> Unit)? = null) {
        // The flag is cleared first so that this item interrupts instead of queueing.
        isAuraActive = false
        // Starting at 0.55 plays only the tail of the AURATOMIC composition.
        playAuraAnimation(AuraButtonAnimation(AnimationType.AURATOMIC, start = 0.55f, onComplete = completion))
    }

    /**
     * Start aura animations on mic
     * @param completion will be called once start-up animation has finished
     */
    fun aura2mic(completion: (() -> Unit)? = null) {
        isAuraActive = false
        // Stale queued items are dropped so they cannot follow the start-up animation.
        pendingAnimations.clear()
        playAuraAnimation(AuraButtonAnimation(AnimationType.AURATOMIC, onComplete = completion))
    }

    /**
     * Transition from mic to aura
     * @param completion will be called once animation has finished
     */
    fun mic2aura(completion: (() -> Unit)? = null) {
        isAuraActive = true
        playAuraAnimation(AuraButtonAnimation(AnimationType.MICTOAURA, onComplete = completion))
    }

    /**
     * Start listening animation.
     * @param completion will be called once animation has finished
     */
    fun listening(completion: (() -> Unit)? = null) {
        isAuraActive = true
        // Passing true makes it loop; a later call while it runs turns looping off and queues
        // behind it.
        playAuraAnimation(AuraButtonAnimation(AnimationType.LISTENING, true, onComplete = completion))
    }

    /**
     * Start thinking animations.
     * @param completion will be called once animation has finished
     */
    fun thinking(completion: (() -> Unit)? = null) {
        isAuraActive = true;
        playAuraAnimation(AuraButtonAnimation(AnimationType.THINKING, true, onComplete = completion))
    }

    /**
     * Play animation to change icon to cross
     * @param completion will be called once animation has finished
     */
    fun aura2cross(completion: (() -> Unit)? = null) {
        // Ending at 0.5 plays the first half, from aura to cross; cross2aura plays the second
        // half.
        playAuraAnimation(AuraButtonAnimation(AnimationType.AURATOCROSS, end = 0.5f, onComplete = completion))
    }

    /**
     * Play animation to change icon to cross, but starts at cross and changes to Aura
     * @param completion will be called once animation has finished
     */
    fun cross2aura(completion: (() -> Unit)? = null) {
        playAuraAnimation(AuraButtonAnimation(AnimationType.AURATOCROSS, start = 0.5f, onComplete = completion))
    }

    /**
     * Reset the lottie animation according to state
     * @param listening Whether to use the mic-to-aura composition instead of the aura-to-mic one
     */
    fun resetAnimation(listening: Boolean) {
        // Nothing happens until setAnimationView has been called.
        animationView?.let {
            it.cancelAnimation()
            // When listening is true, progress 0.5 is used below; otherwise 0.
            val cachedComp = AnimationCache.getComposition(if (listening) AnimationType.MICTOAURA else AnimationType.AURATOMIC)
            cachedComp?.let { comp ->
                it.setComposition(comp)
            }
            //move to a suitable default
            it.progress = if (listening) 0.5f else 0f
        }
    }

    fun setAnimationView(animationView: LottieAnimationView) {
        this.animationView = animationView
    }

    companion object {
    }
}
