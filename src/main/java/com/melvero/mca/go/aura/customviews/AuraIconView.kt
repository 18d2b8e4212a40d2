/*
 * An icon form of the aura view that inflates its own Lottie layout and passes the inner animation
 * view to the base class, which then runs playback. Unlike the button, it sets no padding,
 * background or enabled state.
 */
package com.melvero.mca.go.aura.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ar.onvideo.R
import app.speech.AnimationCache
import com.airbnb.lottie.LottieAnimationView

class AuraIconView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : AuraBaseView(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
    }

    init {
        val bgContext = context.applicationContext
        // Compositions are cached before the base class can request any of them for playback.
        AnimationCache.loadCompositions(bgContext)
        val animationView = LayoutInflater.from(context).inflate(R.layout.widget_aura_icon, this, true).findViewById<LottieAnimationView>(R.id.aura_image)
        setAnimationView(animationView)
        this.translationZ = 19f
        this.elevation = 19f
    }
}
