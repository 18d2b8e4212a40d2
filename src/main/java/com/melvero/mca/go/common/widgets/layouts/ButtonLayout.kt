/*
 * A FrameLayout wraps an inflated button binding made of an icon image, a text and a clickable
 * root. Setters choose text only, text with icon, or a loading spinner, plus a style. The style
 * choice is kept in mIsPrimary and primaryBackground, which applyButtonStyle writes and setEnabled
 * reads again. Enabling therefore restores the last primary or secondary background, while
 * disabling swaps in the disabled background and text color. Subclasses can override the three
 * background getters, and click listeners are routed to the inner root.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.detail.actions2.PriceFormatter
import app.extensions.StringFormatter
import app.localization.getFormattedString
import app.ui.binding.WidgetDetailDialogButtonBinding
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import app.send2tv.Send2TvInfo

/* Detail content/buttons layout */
open class ButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * This is the last style choice; setEnabled(true) reads it to restore the matching background.
     */
    protected var mIsPrimary = false
    /**
     * An optional override of the primary background; null means getPrimaryBackground falls back
     * to its default drawable.
     */
    private var primaryBackground: Int? = null

    protected var binding: WidgetDetailDialogButtonBinding

    init {
        binding = WidgetDetailDialogButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun showLoadingSpinner() {
        val spinnerSize = context.resources.getDimensionPixelSize(R.dimen.height_button_detail_dialog)
        binding.imageDetailButton.visibility = View.VISIBLE
        // The spinner is 60% of the button height dimension; for example, 100px gives 60px.
        val scaledSpinnerSize = spinnerSize.times(0.6).toInt()
        setSpinnerSize(scaledSpinnerSize)
        // The animation starts only if the loading drawable is an AnimationDrawable.
        binding.imageDetailButton.setImageResource(R.drawable.loading)
        (binding.imageDetailButton.drawable as? AnimationDrawable)?.start()
    }

    private fun setSpinnerSize(size: Int) {
        // The layout params are written in place; the setters pass WRAP_CONTENT to undo the
        // spinner sizing.
        binding.imageDetailButton.layoutParams.width = size
        binding.imageDetailButton.layoutParams.height = size
    }

    /**
     * This only stops the animation; the spinner image stays until a text or icon setter replaces
     * or hides it.
     */
    fun stopLoadingAnimation() {
        if (binding.imageDetailButton.drawable is AnimationDrawable) {
            (binding.imageDetailButton.drawable as? AnimationDrawable)?.stop()
        }
    }

    fun setAddToMyListText() {
        setText(R.string.add_to_my_list)
    }

    fun setAmazonButtonText() {
        setText(R.string.amazon_button)
    }

    fun setManageHiddenText() {
        setText(R.string.channel_detail_button_manage_hidden)
    }

    fun setPlayButton(resumePointSec: Int, durationMin: Int, isVod: Boolean, sendToTv: Send2TvInfo?) {
        // A null Send2TvInfo counts as not sending to TV.
        val isSendingToTv = sendToTv?.isSendingToTv() ?: false
        val text = playEpisodeLabel(resumePointSec, durationMin, isVod, isSendingToTv)
        setTextAndIcon(text, R.drawable.ic_detail_play)
    }

    fun setRentButton() {
        setTvodButtonStyle()
        setIconAndText(R.string.rent, R.drawable.ic_detail_rent)
    }

    fun setExternalCatchupButton() {
        setIconAndText(R.string.external_catchup, R.drawable.ic_external_catchup)
    }

    fun getImageView(): ImageView {
        return binding.imageDetailButton
    }

    open fun getDisabledBackground(): Int {
        return R.drawable.background_button_disabled
    }

    open fun getPrimaryBackground(): Int {
        // A stored override from applyButtonStyle wins over the default primary drawable.
        return primaryBackground ?: R.drawable.background_primary_button
    }

    open fun getSecondaryBackground(): Int {
        return R.drawable.background_secondary_button
    }

    fun setFollowButton() {
        setText(R.string.follow)
    }

    /**
     * This applies only the style; the text is left unchanged.
     */
    fun setLoginSubmitButton() {
        applyButtonStyle(true, R.drawable.background_activity_login_submit_button)
    }

    fun setLoginRetryButton() {
        setText(R.string.login_retry_dialog_retry_button)
        // setPrimaryButton keeps the stored primaryBackground, so an earlier custom primary
        // drawable survives.
        setPrimaryButton(true)
    }

    fun setPlayButtonWithState(isProfileLocked: Boolean, sendToTv: Send2TvInfo?) {
        val isSendingToTv = sendToTv?.isSendingToTv() ?: false
        val text = playVodLabel(isProfileLocked, isSendingToTv)
        setTextAndIcon(text, R.drawable.ic_detail_play)
    }

    fun setPanicModePlayButton() {
        setIconAndText(R.string.panic_mode_play_button, R.drawable.ic_detail_play)
    }

    fun setPrimaryButtonStyle() {
        applyButtonStyle(true, R.drawable.background_primary_button)
    }

    fun applyButtonStyle(isPrimary: Boolean, primaryBackground: Int?) {
        mIsPrimary = isPrimary
        // This overwrites the stored override even with null, which resets the primary background
        // to the getter's default.
        this.primaryBackground = primaryBackground

        // Save the correct background for later (after an enabled state change)
        val background: Int = if (isPrimary) {
            getPrimaryBackground()
        } else {
            getSecondaryBackground()
        }
        binding.detailRoot.setBackgroundResource(background)
    }

    fun setTvodButtonStyle() {
        applyButtonStyle(true, R.drawable.background_tvod_button)
    }

    fun setRemoveFromMyListText() {
        setText(R.string.remove_from_my_list)
    }

    fun setShareButton() {
        setIconAndText(R.string.share, R.drawable.ic_share_white_24dp)

    }

    fun setSubscriptionButtonStyle() {
        applyButtonStyle(true, R.drawable.background_subscription_button)
    }

    fun setIconAndText(textResId: Int, imageResId: Int) {
        binding.imageDetailButton.visibility = View.VISIBLE
        binding.imageDetailButton.setImageResource(imageResId)
        // WRAP_CONTENT undoes the smaller size a previous loading spinner set.
        setSpinnerSize(ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.textDetail.text = getFormattedString(textResId)
    }

    /**
     * Enabled state is expressed through the root's clickability, background and text color;
     * super.setEnabled is not called.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            binding.detailRoot.isClickable = true
            // Restore right background
            val background: Int = if (mIsPrimary) {
                getPrimaryBackground()
            } else {
                getSecondaryBackground()
            }
            binding.detailRoot.setBackgroundResource(background)
            // Restore right text color
            binding.textDetail.setTextColor(ContextCompat.getColor(context, R.color.textcolor_primary_button))
        } else {
            binding.detailRoot.isClickable = false
            // Set disabled background
            binding.detailRoot.setBackgroundResource(getDisabledBackground())
            // Set disabled text color
            binding.textDetail.setTextColor(ContextCompat.getColor(context, R.color.textcolor_primary_button_disabled))
        }
    }

    fun setMinWidth(minWidth: Int) {
        with(binding) {
            // Root padding is subtracted so that content plus padding equals the dimension; for
            // example, 200px with 16px on each side gives 168px.
            val paddingH = detailRoot.paddingStart + detailRoot.paddingEnd
            // minWidth is a dimension resource id, not a pixel value.
            val finalMinWidth = context.resources.getDimensionPixelSize(minWidth) - paddingH
            buttonLayout.minimumWidth = finalMinWidth
        }
    }

    fun setMovieRentText(pricingModel: PriceItem) {
        setTvodButtonStyle()
        val text = PriceFormatter.describePriceItem(pricingModel)
        setTextAndIcon(text, R.drawable.ic_detail_rent)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes to detailRoot, whose clickability setEnabled toggles.
        binding.detailRoot.setOnClickListener(l)
    }

    fun setPrimaryButton(isPrimary: Boolean) {
        // This changes only the primary or secondary choice and keeps the stored primary drawable.
        applyButtonStyle(isPrimary, primaryBackground)
    }

    fun setSubscriptionButton(brands: List<String>?) {
        setSubscriptionButtonStyle()
        // For null or empty brands, the subscription style is applied and the text is left
        // unchanged.
        if (brands.isNullOrEmpty()) {
            return
        }

        val nBrands: Int = brands.size
        // A single brand gets the formatted subscribe-to text; two or more get the generic
        // subscribe text. Both pass icon id 0.
        if (nBrands == 1) {
            val brandName: String = brands[0]
            val textFormat = getFormattedString(R.string.subscribe_to)
            // The !! throws if the formatter returns null.
            val text: String = StringFormatter.format(textFormat, brandName)!!
            setTextAndIcon(text, 0)
        } else {
            setIconAndText(R.string.subscribe, 0)
        }

    }

    fun setText(textResId: Int) {
        // The text-only setters collapse the image with GONE.
        binding.imageDetailButton.visibility = View.GONE
        binding.textDetail.text = getFormattedString(textResId)
    }

    fun setThirdPartyAppText(appName: String) {
        val textFormat = getFormattedString(R.string.third_party_button)
        val text: String = StringFormatter.format(textFormat, appName)
        setText(text)
    }

    fun setTextAndIcon(text: String, imageResId: Int) {
        binding.imageDetailButton.visibility = View.VISIBLE
        binding.imageDetailButton.setImageResource(imageResId)
        setSpinnerSize(ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.textDetail.text = text
    }

    fun setPlayTrailerText() {
        setText(R.string.play_trailer)
    }

    fun setUnlockHomeZoneText() {
        setText(R.string.unlock_home_zone)
    }

    fun setLoadingText(textResId: Int) {
        showLoadingSpinner()
        // An id of 0 or less keeps the current text beside the spinner.
        if (textResId > 0) {
            binding.textDetail.text = getFormattedString(textResId)
        }
    }

    fun setText(text: String) {
        binding.imageDetailButton.visibility = View.GONE
        binding.textDetail.text = text
    }

    companion object
}
