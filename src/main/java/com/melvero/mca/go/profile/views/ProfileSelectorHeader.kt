/*
 * A header view that shows a title, a subtitle, an optional action button and a border whose
 * opacity can be changed. The title, the subtitle and the starting button mode come from XML
 * attributes when the view is built. After that, setTitle, setSubtitle and setCancelMode change
 * them. The shared currentMode field decides the button's text and what the click listener
 * receives. While currentMode is null, the button is not made visible and clicks report nothing.
 */
package com.melvero.mca.go.profile.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import app.attrs.StyleableAttrs
import app.ui.binding.ProfileSelectorHeaderBinding
import app.extensions.makeVisible
import app.localization.LocalizedText

class ProfileSelectorHeader @JvmOverloads constructor(context: Context,
                                                      attrs:AttributeSet?=null,
                                                      defStyleAttr:Int=0) : ConstraintLayout(context,attrs,defStyleAttr){
    
    enum class HeaderMode (val titleRes:Int){
        MODIFY(R.string.profile_modify_text),
        CANCEL(R.string.profile_cancel_text)
    }

    /**
     * These are lazy because binding is declared below them: a plain initializer would read
     * binding before it is assigned.
     */
    private val border by lazy{binding.profileSelectorBorder}
    private val headerButton by lazy{binding.profileHeaderButton}
    private val tvSubtitle by lazy{binding.profileSubtitle}
    private val tvTitle by lazy{binding.profileTitle}
    private val binding: ProfileSelectorHeaderBinding =ProfileSelectorHeaderBinding.inflate(LayoutInflater.from(context),this)

    private var currentMode: HeaderMode? = null

    init{
        // Attribute indices: 0 cancel mode, 1 modify mode, 2 subtitle, 3 title
        val attributes =context.obtainStyledAttributes(attrs,StyleableAttrs.profileSelectorHeaderAttrs,0,0)
        val title = attributes.getString(3)
        val subTitle=attributes.getString(2)
        val cancelMode=attributes.getBoolean(0,false)
        val modifyMode=attributes.getBoolean(1,false)
        attributes.recycle()

        // Only the top padding is replaced, with the dimension resource; the other three sides
        // keep what the layout gave.
        this.setPadding(this.paddingLeft,resources.getDimensionPixelSize(R.dimen.profile_padding_top),this.paddingRight,this.paddingBottom)

        tvTitle.setTitleText(title)
        tvSubtitle.setTitleText(subTitle)

        // Cancel wins when both flags are set, and with neither set currentMode stays null.
        if(cancelMode){
            currentMode = HeaderMode.CANCEL
        }else if(modifyMode){
            currentMode = HeaderMode.MODIFY
        }
        updateButtonTitle()
    }

    /**
     * This only makes the button visible and never hides it, so once a mode is set the button
     * stays shown.
     */
    private fun updateButtonTitle(){
        currentMode?.let{
            headerButton.makeVisible()
            headerButton.setTitleText(LocalizedText.fromResource(it.titleRes))
        }
    }
    fun setSubtitle(resId:Int){
        tvSubtitle.setTitleText(LocalizedText.fromResource(resId))
    }
    fun setTitle(resId:Int){
        tvTitle.setTitleText(LocalizedText.fromResource(resId))
    }

    fun setCancelMode(isOn:Boolean){
        // Turning cancel mode off switches to MODIFY rather than clearing the mode.
        currentMode= if(isOn)HeaderMode.CANCEL else HeaderMode.MODIFY
        updateButtonTitle()
    }

    fun resetToCancel(){
        currentMode = HeaderMode.CANCEL
        updateButtonTitle()
    }

    fun setBorderAlpha(targetAlpha: Float){
        border.alpha=targetAlpha
    }

    fun setOnClickHeaderButtonListener(listener:(HeaderMode)->Unit ){
        headerButton.setOnClickListener{
            // The mode is read at click time, so a later setCancelMode changes what an
            // already-registered listener receives.
            currentMode?.let{listener.invoke(it)}
        }
    }

}
