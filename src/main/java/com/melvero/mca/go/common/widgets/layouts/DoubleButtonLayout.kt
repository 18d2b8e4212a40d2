/*
 * Builds a two-part detail button: a main button with an optional icon and a label, and a download
 * area that shows a queued spinner, a state icon and a progress bar. The layout is inflated in
 * init, so every setter can use the bindings as soon as the view exists. setPrimaryButton only
 * stores a flag, and setEnabled reads it to choose the background, so the flag must be set before
 * setEnabled. bindDownloadInfo turns a nullable DownloadItemInfo into a state tag and an active
 * flag, then passes them to the progress and icon helpers.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ar.onvideo.R
import app.ui.binding.DetailDoubleDialogButtonBinding
import app.ui.binding.DownloadProgressBinding
import com.google.android.flexbox.FlexboxLayoutManager
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import app.display.ScreenUtils
import app.downloads2.bindStateIcon
import app.downloads2.isKnownActive
import app.downloads2.isLicenseExpired
import app.downloads2.isQueued
import app.downloads2.isUnknown
import app.extensions.hideProgress
import app.extensions.setBarProgress
import app.extensions.setVisibleIf
import app.extensions.showProgress
import app.localization.LocalizedText
import app.send2tv.Send2TvInfo

class DoubleButtonLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private lateinit var binding: DetailDoubleDialogButtonBinding
    private lateinit var downloadProgressBinding: DownloadProgressBinding

    /**
     * Only setEnabled reads this, so changing it has no visible effect until setEnabled runs
     * again.
     */
    private var primaryButton = false

    init {
        bindViews()
    }

    /**
     * A queued state shows only the spinner. Any other state shows the icon, drawn at
     * downloads_image size when active and at downloads_progress size otherwise.
     */
    private fun bindDownloadState(stateTag: String, isActive: Boolean) {
        if (stateTag.isQueued()) {
            downloadProgressBinding.queuedProgress.setVisibleIf(true)
            downloadProgressBinding.episodeImage.setVisibleIf(false)
        } else {
            downloadProgressBinding.queuedProgress.setVisibleIf(false)
            downloadProgressBinding.episodeImage.setVisibleIf(true)
            val res = if (isActive) R.dimen.downloads_image else R.dimen.downloads_progress
            downloadProgressBinding.episodeImage.bindStateIcon(stateTag, res)
        }
    }

    /**
     * There are three cases. An unknown state shows the bar only while active, a queued state
     * hides it, and any other state shows and updates it while active and hides it when inactive.
     */
    private fun bindDownloadProgress(stateTag: String, isActive: Boolean, progress: Int) {
        val progressBar = downloadProgressBinding.optionsProgress

        if (stateTag.isUnknown()) {
            progressBar.setVisibleIf(isActive)
        } else if (stateTag.isQueued()) {
            progressBar.setVisibleIf(false)
        } else {
            if (isActive) {
                // The visibility checks stop showProgress and hideProgress from running again on
                // every progress update.
                if (progressBar.visibility != View.VISIBLE) {
                    progressBar.showProgress()
                }

                progressBar.setBarProgress(progress)
            } else {
                if (progressBar.visibility != View.GONE) {
                    progressBar.hideProgress()
                }
            }
        }
    }

    /**
     * The existing params object is changed in place and is not reassigned, so the new size is
     * applied on the next layout pass.
     */
    private fun setButtonSize(size: Int) {
        val layoutParams = binding.detailButtonImage.layoutParams
        layoutParams.width = size
        layoutParams.height = size
    }

    private fun setEnabledDownload(isEnabled: Boolean) {
        downloadProgressBinding.contentLayout.apply {
            setVisibleIf(isEnabled)
            isClickable = isEnabled
        }

        binding.gap.apply {
            setVisibleIf(isEnabled)
        }
    }

    /**
     * The layout is inflated with attachToRoot set to true, so the new views become children of
     * this layout.
     */
    fun bindViews() {
        binding = DetailDoubleDialogButtonBinding.inflate(LayoutInflater.from(context), this, true)
        downloadProgressBinding = binding.progressContainer
    }

    /**
     * A null send2TvInfo counts as not connected.
     */
    fun setEpisodePlayText(episodeNumber: Int, seasonNumber: Int, isResume: Boolean,
                           send2TvInfo: Send2TvInfo?) {
        val text = playEpisodeLabel(episodeNumber, seasonNumber, isResume,
                send2TvInfo?.isConnected() ?: false)
        setIconAndText(text, R.drawable.ic_detail_play)
    }

    fun setPlayText(isResume: Boolean, send2TvInfo: Send2TvInfo?) {
        val text = playVodLabel(isResume, send2TvInfo?.isConnected() ?: false)
        setIconAndText(text, R.drawable.ic_detail_play)
    }

    fun setIconAndText(text: String, @DrawableRes icon: Int) {
        binding.detailButtonImage.apply {
            setVisibleIf(true)
            setImageResource(icon)
        }

        // Resetting to WRAP_CONTENT lets the image take the size of the new drawable.
        setButtonSize(ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.detailButtonText.text = text
    }

    fun bindDownloadInfo(downloadInfo: DownloadItemInfo?) {
        // An expired license forces the FAILED tag and the inactive path, whatever the stored
        // state is. setEnabledDownload is not called here, so the download area keeps its previous
        // visibility.
        if (downloadInfo != null && downloadInfo.isLicenseExpired()) {
            val state = DownloadItemState.FAILED.tag

            bindDownloadState(state, false) // bind image
            bindDownloadProgress(state, false, downloadInfo.progressUpdating) // bind progress
        } else {
            setEnabledDownload(true)
            // Null info maps to UNKNOWN with progress 0. The UNKNOWN branch of
            // bindDownloadProgress then shows the bar only if isKnownActive accepts that tag.
            val state = downloadInfo?.state ?: DownloadItemState.UNKNOWN.tag
            val isActive = state.isKnownActive()

            bindDownloadProgress(state, isActive, downloadInfo?.progressUpdating ?: 0) // bind progress
            bindDownloadState(state, isActive) // bind image
        }
    }

    /**
     * Enabled buttons use the same text colour whether primary or secondary, and only the
     * background differs.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            val background = if (primaryButton) {
                R.drawable.background_primary_button
            } else {
                R.drawable.background_secondary_button
            }

            binding.detailButtonContainer.apply {
                isClickable = true
                setBackgroundResource(background)
            }

            binding.detailButtonText.setTextColor(ContextCompat.getColor(context, R.color.textcolor_primary_button))
        } else {
            binding.detailButtonContainer.apply {
                isClickable = false
                setBackgroundResource(R.drawable.background_button_disabled)
            }

            binding.detailButtonText.setTextColor(ContextCompat.getColor(context, R.color.textcolor_primary_button_disabled))
        }
    }

    /**
     * View.setOnClickListener marks the container clickable. Calling this after setEnabled(false)
     * makes the container tappable again, unlike setOnClickListener below.
     */
    fun setMainClickListener(clickListener: OnClickListener) {
        binding.detailButtonContainer.setOnClickListener(clickListener)
    }

    /**
     *  Applies the given dimension as right and top margin when the screen check passes
     */
    @SuppressLint("RtlHardcoded")
    fun setMargin(@DimenRes marginRes: Int) {
        // On non-tablets the method returns without touching the params.
        if (!ScreenUtils.isTablet(context)) {
            return
        }

        val params = if (layoutParams == null) {
            FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            // Params of any other type throw ClassCastException here.
            layoutParams as FlexboxLayoutManager.LayoutParams
        }

        val margin = context.resources.getDimensionPixelOffset(marginRes)
        params.rightMargin = margin
        params.topMargin = margin
        // Reassigning layoutParams, instead of only changing fields, makes the view apply the new
        // margins.
        layoutParams = params
    }

    override fun setOnClickListener(clickListener: OnClickListener?) {
        // The listener is always kept; the container's clickable state is left to setEnabled.
        val clickable = binding.detailButtonContainer.isClickable
        binding.detailButtonContainer.setOnClickListener(clickListener)
        // View.setOnClickListener sets clickable to true, so the flag read above is written back
        // afterwards.
        binding.detailButtonContainer.isClickable = clickable
    }

    fun setPrimaryButton(primary: Boolean) {
        this.primaryButton = primary
    }

    /**
     * Setting this listener makes contentLayout clickable. If it is called after
     * setEnabledDownload(false), the hidden area becomes clickable again.
     */
    fun setSecondClickListener(clickListener: OnClickListener) {
        downloadProgressBinding.contentLayout.setOnClickListener(clickListener)
    }

    /**
     * Both setText overloads hide the icon, so a text-only label follows an earlier
     * setIconAndText. Here the text comes from LocalizedText instead of being set from a resource
     * directly.
     */
    fun setText(textRes: Int) {
        binding.detailButtonImage.setVisibleIf(false)
        binding.detailButtonText.text = LocalizedText.getFormattedString(textRes)
    }

    fun setText(text: String) {
        binding.detailButtonImage.setVisibleIf(false)
        binding.detailButtonText.text = text
    }

    companion object
}
