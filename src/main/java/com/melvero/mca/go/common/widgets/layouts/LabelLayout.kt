/*
 * Shows a small status label made of an optional tinted icon, a text and two nested coloured
 * containers. It is used for subscription or rental badges, purchase expiry, PVR recording
 * warnings and live channel restrictions. Each public entry point picks one case, and the private
 * helpers then apply it in the same order: hide or tint the icon, set the container colours, set
 * the text and its colour, and finally reveal the containers and the layout itself. No entry point
 * clears the label first, so when no case applies the label keeps whatever an earlier call showed.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import app.SessionFacade
import app.extensions.TimeFormatUtils
import app.extensions.hide
import app.extensions.makeVisible
import app.localization.LocalizedText
import app.ui.binding.CatalogItemLabelDetailBinding
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.LiveChannel
import java.util.Locale

/**
 * Reusable layout to show different labels
 */

class LabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the inflated views become children of this
     * LinearLayout. It is declared before the lazy view fields, which read from it.
     */
    private val binding = CatalogItemLabelDetailBinding.inflate(
            LayoutInflater.from(context), this, true)

    private val imageView by lazy { binding.imageView }
    private val textView by lazy { binding.textView }
    private val backgroundContainer by lazy { binding.rootLayout }
    private val foregroundContainer by lazy { binding.foregroundContainer }

    /**
     * Cases handled by setState: Svod and Tvod are fixed badges, while PurchaseExpiration carries
     * the end time that is formatted against the server time.
     */
    sealed class State {
        object Svod : State()
        object Tvod : State()
        data class PurchaseExpiration(val endDate: Long) : State()
    }

    private fun hideContainers() {
        this.foregroundContainer.hide()
        this.backgroundContainer.hide()
        this.hide()
    }

    private fun hideImage(){
        imageView.hide()
    }

    private fun showNonPlayableLabel() {
        hideImage()
        setColors(R.color.background_channelmode_label, R.color.black)
        val labelText = LocalizedText.getString(R.string.pvr_detail_no_playable_info).uppercase(Locale.getDefault())
        setLabelText(null,labelText, R.color.textcolor_channelmode_label)

        showContainers()
    }

    private fun showCancelledLabel() {
        hideImage()
        setColors(R.color.background_warning_label, R.color.black)
        val labelText = LocalizedText.getString(R.string.pvr_detail_cancelling_info).uppercase(Locale.getDefault())
        setLabelText(null, labelText,  R.color.textcolor_warning_label)

        showContainers()
    }

    private fun setTint(@ColorRes tintColorRes: Int, @DrawableRes iconRes: Int? = null) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, tintColorRes)))
        imageView.makeVisible()
        if (iconRes != null) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(imageView.resources, iconRes, null))
        }
    }

    /**
     * -1 marks a background colour that was not given. Calls that pass only a foreground colour,
     * as in setLiveChannelLabel and setState, get a transparent outer container.
     */
    private fun setColors(@ColorRes foregroundColorRes: Int, @ColorRes backgroundColorRes: Int = -1) {
        foregroundContainer.setBackgroundColor(ContextCompat.getColor(context, foregroundColorRes))
        if(backgroundColorRes == -1)
            backgroundContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        else
            backgroundContainer.setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
    }

    private fun setLabelText(@StringRes labelStringRes: Int?, labelString: String?, @ColorRes labelTintColorRes: Int) {
        val textColor = ContextCompat.getColor(context, labelTintColorRes)
        // A direct string wins over the resource id, and with both null the text becomes empty.
        // For example, setState passes only the resource id, while the warning labels pass only a
        // string.
        val text = labelString ?: labelStringRes?.let { LocalizedText.getString(it) } ?: ""

        textView.text = text
        textView.setTextColor(textColor)
    }

    private fun showContainers() {
        foregroundContainer.makeVisible()
        backgroundContainer.makeVisible()
        this.makeVisible()
    }

    /**
     * Visibility follows the Boolean returned by setRecordingDeleteText. The containers are shown
     * only when it returns true and are hidden otherwise, just as they are for a null cover.
     */
    private fun setRecordingExpirationDate(coverContent: CoverContent?) {
        if(coverContent == null) {
            hideContainers()
            return
        }
        hideImage()
        setColors(R.color.background_channelmode_label, R.color.black)
        val textColor = ContextCompat.getColor(context, R.color.textcolor_channelmode_label)
        var visible = textView.setRecordingDeleteText(coverContent)
        textView.setTextColor(textColor)
        if (visible)
            showContainers()
        else
            hideContainers()
    }

    /**
     * Sets a label for the live channel based on its mode and home network state
     */
    fun setLiveChannelLabel(liveChannel: LiveChannel, isSameNetwork: Boolean) {
        // The non-playable mode takes precedence over home blocking, and when neither applies
        // nothing is changed. The home check counts only a true flag while the device is off the
        // home network.
        if (liveChannel.mode == LiveChannelMode.SUBSCRIBED_NON_PLAYABLE) {
            hideImage()
            setColors(R.color.warningBackground)
            setLabelText(null, LocalizedText.getString(R.string.just_on_tv), R.color.textcolor_channelmode_label)
            showContainers()
        } else if (liveChannel.isHomeBlocked() == true && !isSameNetwork) {
            hideImage()
            setColors(R.color.warningBackground)
            setLabelText(null, LocalizedText.getString(R.string.just_on_home_network), R.color.textcolor_channelmode_label)
            showContainers()
        }
    }

    /**
     * Sets a label for the current PVR Mode if needed
     */
    fun setPVRInfo(coverContent: CoverContent) {
        // Warnings are checked in a fixed priority: cancelled, then non-playable, then expiration.
        // Only the first visible flag shows, and with none set the label is left untouched.
        if (coverContent.warningsAndErrors.isCanceledVisible)
            showCancelledLabel()
        else if(coverContent.warningsAndErrors.isNonPlayableVisible)
            showNonPlayableLabel()
        else if (coverContent.warningsAndErrors.isExpirationVisible)
            setRecordingExpirationDate(coverContent)
    }

    /**
     * Sets up a full label (image + text + background colour) for the specified state
     */
    fun setState(state: State) {
        when (state) {
            State.Svod -> {
                setTint(R.color.generic_item_svod_tint, R.drawable.ic_subscriptions)
                setLabelText(R.string.aura_detail_svod_label,null, R.color.generic_item_svod_tint)
                setColors(R.color.subscription)
                showContainers()
            }
            State.Tvod -> {
                setTint(R.color.generic_item_tvod_tint, R.drawable.ic_detail_rent)
                setLabelText(R.string.aura_detail_tvod_label, null, R.color.generic_item_tvod_tint)
                setColors(R.color.tvod)
                showContainers()
            }
            is State.PurchaseExpiration -> {
                // No icon resource is passed, so the icon is made visible and tinted but keeps
                // whatever drawable it already has.
                setTint(R.color.textcolor_upselling_label)
                // The text is computed by formatExpirationDate from the end date and
                // SessionFacade.serverTime.
                setLabelText(null, app.extensions.formatExpirationDate(state.endDate, SessionFacade.serverTime, false), R.color.textcolor_upselling_label)
                setColors(R.color.background_upselling_label)
                showContainers()
            }
        }
    }

    companion object
}
