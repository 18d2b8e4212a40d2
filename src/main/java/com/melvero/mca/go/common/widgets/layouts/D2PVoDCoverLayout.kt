/*
 * Lays out and fills one row for a downloaded video item: a poster card, a channel or producer
 * logo, title, duration, file size, and overlays for download progress, failure and an expired
 * license. setSize must run before bindItem, because it computes coverHeight, which setUI also
 * uses to size the poster; until then coverHeight is 0. bindItem clears the old content, fills in
 * the item's details, wires clicks to a DownloadsListener, then draws the download state.
 * setD2PView redraws only the download state. Two Koin-injected repositories turn the item's
 * distributor or provider id into the logo shown.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import app.ui.binding.DownloadProgressBinding
import app.ui.binding.VodErrorBinding
import app.ui.binding.WidgetCoverVodBinding
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MovieType
import app.cover2.DownloadsListener
import distributor.DistributorRepository
import app.downloads2.bindStateIcon
import app.downloads2.isFailed
import app.downloads2.isInProgress
import app.downloads2.isKnownActive
import app.downloads2.isLicenseExpired
import app.downloads2.isQueued
import app.extensions.StringFormatter
import app.extensions.makeVisible
import app.extensions.setBarProgress
import app.extensions.setMidTextSize
import app.extensions.setSmallTextSize
import app.extensions.setVisibleIf
import app.localization.LocalizedText
import org.koin.core.KoinComponent
import org.koin.core.inject
import producers.CompanyProducerRepository

/**
 * Inflates WidgetCoverVodBinding and attaches it to this FrameLayout, so every child view is
 * reached through binding or its nested error and progress bindings.
 */
class D2PVoDCoverLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), KoinComponent {

    // Row height in pixels, derived from the width passed to setSize.
    private var coverHeight = 0

    private val binding: WidgetCoverVodBinding = WidgetCoverVodBinding.inflate(LayoutInflater.from(context), this, true)

    private val companyProducerRepository: CompanyProducerRepository by inject()
    private val distributorRepository: DistributorRepository by inject()

    private val errorCoverBinding: VodErrorBinding = binding.errorCover

    private val progressBinding: DownloadProgressBinding = binding.progressContainer

    fun setSize(width: Int) {
        // For a width of 356: height = 356 / 1.78 = 200, card width = 200 * 0.68 = 136, padding =
        // (356 * 0.05).toInt() = 17, and the info area width is 356 - 136 = 220.
        coverHeight = (width / FactorCover).toInt()
        val currentLayoutParams = layoutParams
        // Existing layout params are resized in place; only when none are set yet is a new
        // ViewGroup.LayoutParams assigned.
        if (currentLayoutParams != null) {
            layoutParams.width = width
            layoutParams.height = coverHeight
        } else {
            layoutParams = ViewGroup.LayoutParams(width, coverHeight)
        }
        (binding.logoCover.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            val logoSize = (matchConstraintPercentHeight * coverHeight).toInt()
            binding.logoCover.setHeight(logoSize)
            val margin = (logoSize * ChannelLogoMargin).toInt()
            setMargins(0, margin, margin, 0)
        }
        (binding.channelCover.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            val size = (matchConstraintPercentHeight * coverHeight).toInt()
            binding.channelCover.setHeight(size)
            val margin = (size * ChannelLogoMargin).toInt()
            setMargins(0, margin, margin, 0)
        }
        // Uses the same 0.68 ratio that setUI passes to the poster, so the container and the
        // poster agree on size.
        val cardWidth = (coverHeight * CoverCardRelation).toInt()
        binding.movieCoverLayout.layoutParams?.apply {
            this.width = cardWidth
            this.height = coverHeight
        }

        val padding = (width * MarginCover).toInt()
        binding.infoLayout.apply {
            // The end padding is half the start padding, and the info area takes the width left
            // over beside the card.
            setPadding(padding, 0, padding / 2, 0)
            layoutParams?.width = width - (cardWidth)
        }
        binding.titleText.setMidTextSize()
        binding.titleSerieText.setSmallTextSize()
        binding.durationText.setSmallTextSize()
        binding.sizeText.setSmallTextSize()
    }

    /**
     * Clear content from the view.
     */
    fun clearContent() {
        // bindItem calls this first so a reused row drops the previous item's cover, logos and
        // text before new data is written.
        binding.movieCoverLayout.clearCover()
        binding.titleText.text = ""
        binding.titleSerieText.text = ""
        binding.durationText.text = ""
        // setUI writes sizeText only when a size is known, so this blank keeps a reused row from
        // showing another item's size.
        binding.sizeText.text = ""
        binding.channelCover.reset()
        binding.logoCover.reset()
        binding.shadowLogo.setVisibleIf(true)
    }

    // Refreshes only the overlays and progress; it leaves text, logos and click listeners as they
    // are.
    fun setD2PView(vodItem: PlayableItem) {
        updateDownloadState(vodItem.downloadItemInfo)
    }

    private fun updateDownloadState(downloadItem: DownloadItemInfo?) {
        // Handle the expired state first using positive logic (if it IS expired, do this...)
        val isExpired = downloadItem?.isLicenseExpired() == true
        if (isExpired) {
            progressBinding.queuedProgress.setVisibleIf(false)
            progressBinding.episodeImage.setVisibleIf(true)
            // An expired license shows the FAILED icon at the large progress size, hides the
            // progress bar, and shows the localized expired-license message.
            progressBinding.episodeImage.bindStateIcon(DownloadItemState.FAILED.tag, R.dimen.downloads_progress_big)
            binding.progressContainer.optionsProgress.setVisibleIf(false)
            binding.shadowLayout.setVisibleIf(true)
            errorCoverBinding.container.setVisibleIf(true)
            errorCoverBinding.errorCoverText.setText(LocalizedText.getString(R.string.downloads_expirence_licence))
        } else {
            // A null item, or a null state, is treated as the UNKNOWN tag.
            val state = downloadItem?.state ?: DownloadItemState.UNKNOWN.tag
            val isActive = state.isKnownActive()
            applyDownloadState(state, isActive)
            // The shadow and its text appear only while the download is failed or in progress;
            // bindItem wires both to remove the item.
            val isShadowVisible = state.isFailed() || state.isInProgress()
            binding.shadowLayout.setVisibleIf(isShadowVisible)
            binding.shadowText.setVisibleIf(isShadowVisible)
            // Progress is pushed only for a non-null item; otherwise the bar keeps whatever value
            // it last had.
            downloadItem?.let { setDownloadProgress(it.progressUpdating) }
            // The container and text should ONLY show if the item is FAILED.
            errorCoverBinding.container.setVisibleIf(state.isFailed())
            // The error message is written even when the container is hidden; a null message
            // clears the text.
            errorCoverBinding.errorCoverText.text = downloadItem?.errorMessage
        }
    }

    /**
     * Applies the visual download state (icons, progress bars) based on the current state.
     *
     * @param state The current [DownloadItemState] string tag.
     * @param isActiveState Selects the smaller state icon and shows the progress bar when true.
     */
    private fun applyDownloadState(state: String, isActiveState: Boolean) {
        // The content area is made visible on every call, so a hidden content area reappears
        // whenever a non-expired state is drawn.
        progressBinding.contentLayout.makeVisible()

        // Handle the queued state separately
        if (state.isQueued()) {
            // For a queued item, queuedProgress takes the place of both the state icon and the
            // progress bar.
            progressBinding.queuedProgress.setVisibleIf(true)
            progressBinding.episodeImage.setVisibleIf(false)
            progressBinding.optionsProgress.setVisibleIf(false)
        } else {
            progressBinding.queuedProgress.setVisibleIf(false)
            progressBinding.episodeImage.setVisibleIf(true)
            // An active state gets the smaller icon beside the progress bar; any other state gets
            // the large icon with no bar.
            progressBinding.episodeImage.bindStateIcon(
                state,
                if (isActiveState) R.dimen.downloads_image else R.dimen.downloads_image_big
            )
            progressBinding.optionsProgress.setVisibleIf(isActiveState)
        }
    }

    // Order matters: clear, fill in the details, wire the listeners, then draw the download state,
    // so the state overlays are set last.
    fun bindItem(
        playableItem: PlayableItem,
        listAdapter: DownloadsListener?,
        position: Int,
        analyticsContentType: AnalyticsContentType
    ) {
        clearContent()
        setUI(playableItem)
        // Listeners are set only when a listener object is supplied.
        listAdapter?.let { adapter ->
            this.setOnClickListener { onItemClick(adapter, playableItem, position, analyticsContentType, it) }
            binding.downloadOptionsButton.setOnClickListener { onDownloadClick(adapter, playableItem, it) }
            // The shadow and its text both trigger onItemRemoved, so either overlay removes the
            // item.
            binding.shadowLayout.setOnClickListener { onActionClick(adapter, playableItem, it) }
            binding.shadowText.setOnClickListener { onSecondaryActionClick(adapter, playableItem, it) }
        }
        updateDownloadState(playableItem.downloadItemInfo)
    }

    private fun onItemClick(
        listAdapter: DownloadsListener,
        vodItem: PlayableItem,
        position: Int,
        analyticsContentType: AnalyticsContentType,
        v: View
    ) {
        listAdapter.onItemClicked(vodItem, position, analyticsContentType)
    }

    private fun onDownloadClick(listAdapter: DownloadsListener, vodItem: PlayableItem, v: View) {
        listAdapter.onItemAdded(vodItem)
    }

    private fun onActionClick(listAdapter: DownloadsListener, vodItem: PlayableItem, v: View) {
        listAdapter.onItemRemoved(vodItem)
    }

    private fun onSecondaryActionClick(listAdapter: DownloadsListener, vodItem: PlayableItem, v: View) {
        listAdapter.onItemRemoved(vodItem)
    }

    private fun setDownloadProgress(progress: Int) {
        progressBinding.optionsProgress.setBarProgress(progress)
    }

    private fun setUI(vodItem: PlayableItem) {
        // The poster is sized from coverHeight, so calling this before setSize gives it zero
        // height and width.
        binding.movieCoverLayout.setPlayableItem(vodItem, (coverHeight * CoverCardRelation).toInt(), coverHeight, false)

        // Network catch-up items show the distributor's channel image, looked up by the
        // distributor's title; all other items show the producer logo found by providerId.
        if (vodItem.commercializationType == CommercializationType.NETWORK_CATCHUP) {
            val distributor = vodItem.distributor
            distributorRepository.getDistributor(distributor?.title).let { distributor ->
                binding.channelCover.loadChannelImage(distributor, true, ImageView.ScaleType.FIT_END)
            }
        } else {
            val provider = companyProducerRepository.getCompanyProducer(vodItem.providerId)
            binding.logoCover.setLogoImage(provider)
        }
        setTitle(vodItem)
        val duration = vodItem.duration
        binding.durationText.setDurationSeconds(duration)

        // The size text is written only when the download info and its size are present.
        val size = vodItem.downloadItemInfo?.size
        if (size != null) {
            binding.sizeText.setFileSizeText(size)
        }
    }

    private fun setTitle(vodItem: PlayableItem) {
        // MOVIE shows the plain title and hides the subtitle line; SERIES and EPISODE use the
        // localized pattern filled with season number, episode number and title; any other type
        // shows the literal text UNKNOWN.
        when (vodItem.movieType) {
            MovieType.MOVIE -> {
                binding.titleText.setTitleText(vodItem.title)
                binding.titleSerieText.setVisibleIf(false)
            }
            MovieType.SERIES, MovieType.EPISODE -> {
                val serieTitle = StringFormatter.format(
                    LocalizedText.getString(R.string.downloads_serie_title),
                    vodItem.seasonNumber.toString(),
                    vodItem.episodeNumber.toString(),
                    vodItem.title)
                binding.titleText.setTitleText(serieTitle)

                // The series subtitle is shown only when seriesTitle is non-empty; this branch
                // never hides it.
                if (!vodItem.seriesTitle.isNullOrEmpty()) {
                    binding.titleSerieText.apply {
                        setVisibleIf(true)
                        setSubtitleText(vodItem)
                    }
                }
            }
            else -> {
                binding.titleText.setTitleText("UNKNOWN")
            }
        }
    }

    companion object {
        /**
         * FactorCover is width divided by height for the row; CoverCardRelation is the card's
         * width as a fraction of the height; ChannelLogoMargin is the logo margin as a fraction of
         * logo size; MarginCover is the info padding as a fraction of the row width.
         */
        private const val FactorCover = 1.78
        private const val CoverCardRelation = 0.68
        private const val ChannelLogoMargin = 0.2
        private const val MarginCover = 0.05
    }
}
