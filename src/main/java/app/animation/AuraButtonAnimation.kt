/*
 * Describes a button animation: cached composition, looping, progress range, speed and an optional
 * completion callback.
 */
package app.animation

import app.speech.AnimationCache

data class AuraButtonAnimation(
    val composition: AnimationCache.AnimationType,
    val loop: Boolean = false,
    val start: Float = 0f,
    val end: Float = 1f,
    val speed: Float = 1f,
    val onComplete: (() -> Unit)? = null
)
