/*
 * A Lottie-backed aura button that inflates its own layout and passes the inner animation view to
 * the base class, which plays the animations. It switches that view's background between an
 * enabled drawable and a fixed disabled one. Padding starts from a dimension resource, may be
 * overridden by the first styleable attribute and is applied when the view is attached to a
 * window. setBackground records the enabled drawable, so it must run before setAuraEnabled(true)
 * for the enabled state to show one.
 */
package com.melvero.mca.go.aura.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import ar.onvideo.R
import app.attrs.StyleableAttrs
import app.speech.AnimationCache
import com.airbnb.lottie.LottieAnimationView

class AuraButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : AuraBaseView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Reads and writes the same flag as setAuraEnabled but, unlike it, leaves the background as it
     * is.
     */
    var mIsAuraEnabled: Boolean
        get() = mEnabled
        set(mEnabled) {
            this.mEnabled = mEnabled
        }

    private val animationView: LottieAnimationView
    private var big: Drawable? = null
    private var mEnabled = false
    /**
     * This is the resource default; setupAttrs may replace it during init, before
     * onAttachedToWindow applies it.
     */
    private var padding = resources.getDimensionPixelSize(R.dimen.aura_button_padding)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationView.setPadding(padding, padding, padding, padding)
        forceLayout()
    }

    fun setAuraEnabled(enabled: Boolean) {
        mEnabled = enabled
        // The disabled state uses a fixed drawable; the enabled state restores the last non-null
        // drawable given to setBackground, or null if none was given.
        if (enabled) animationView.background = big else animationView.background = resources.getDrawable(R.drawable.drawable_aura_icon_disabled, null)
    }

    override fun setBackground(background: Drawable?) {
        // Null is ignored, so this method can clear neither the view's background nor the stored
        // enabled drawable.
        if (background != null) {
            animationView.background = background
            big = background
        }
    }

    companion object {
    }

    init {
        val bgContext = context.applicationContext
        // Compositions are loaded before the view is passed to the base class, whose playback
        // looks them up in AnimationCache.
        AnimationCache.loadCompositions(bgContext)
        animationView = LayoutInflater.from(context).inflate(R.layout.widget_aura_button, this, true).findViewById(R.id.aura_image)
        setAnimationView(animationView)
        this.translationZ = 19f
        this.elevation = 19f
        setupAttrs(attrs)
    }

    private fun setupAttrs(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.auraButtonAttrs, 0, 0)
        try {
            // Index 0 of auraButtonAttrs is read as the padding; when it is absent, the resource
            // default stays.
            padding = a.getDimensionPixelSize(0, padding)
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws.
            a.recycle()
        }
    }
}
