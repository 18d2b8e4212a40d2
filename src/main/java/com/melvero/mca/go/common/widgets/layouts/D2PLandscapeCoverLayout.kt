package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ar.onvideo.R
import app.ui.binding.CoverLandscapeBinding
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.CompanyProducer
import com.melvero.mca.gvpclient.model.app.DownloadItemInfo
import com.melvero.mca.gvpclient.model.app.DownloadItemState
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.entities.DistributorEntity
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.LandscapeCoverItem
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MovieType
import distributor.DistributorRepository
import app.downloads2.bindStateIcon
import app.downloads2.isFailed
import app.downloads2.isInProgress
import app.downloads2.isKnownActive
import app.downloads2.isLicenseExpired
import app.downloads2.isQueued
import app.extensions.StringFormatter
import app.extensions.setBarProgress
import app.extensions.setMidTextSize
import app.extensions.setSmallTextSize
import app.extensions.setVisibleIf
import app.extensions.makeVisible
import app.cover2.DownloadsListener
import app.localization.LocalizedText
import producers.CompanyProducerRepository
import org.koin.core.KoinComponent

/**
 * A FrameLayout that shows one playable item as a landscape cover card: the cover image, a channel
 * or producer logo, title lines, duration, file size and a download-status overlay. bind() fills
 * all of these in a fixed order, and setD2PView() refreshes only the download overlay for an item
 * already shown.
 */
class D2PLandscapeCoverLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), KoinComponent {

    /**
     * The binding is inflated with attach set to true, so the cover views become children of this
     * FrameLayout. Every other member reaches its views through this binding.
     */
    private val binding = CoverLandscapeBinding.inflate(LayoutInflater.from(context), this, true)
    private val errorCoverBinding = binding.errorCoverVod
    private val downloadProgressBinding = binding.progressContainer

    /**
     * Both repositories are resolved from Koin on first use, without locking. A catch-up item only
     * triggers the distributor lookup, and any other item only triggers the producer lookup.
     */
    private val companyProducerRepository: CompanyProducerRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(CompanyProducerRepository::class, null, null)
    }

    private val distributorRepository: DistributorRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(DistributorRepository::class, null, null)
    }

    private fun bindCover(item: PlayableItem, width: Int) {
        // 16:9 cover
        val height = (width / 1.78).toInt()
        // An editorial image URL takes precedence; the landscape cover is used only when it is
        // null.
        if (item.editorialImageUrl != null) {
            bindEditorialCover(item, width, height)
        } else {
            bindLandscapeCover(item, width, height)
        }
    }

    private fun bindEditorialCover(item: EditorialItem, width: Int, height: Int) {
        resizeLayout(width, height)
        binding.imageCoverLandscape.loadEditorial(item, width, height, false)
    }

    private fun bindLandscapeCover(item: LandscapeCoverItem, width: Int, height: Int) {
        resizeLayout(width, height)
        binding.imageCoverLandscape.loadLandscapeCover(item, width, height, false)
    }

    /**
     * Sizes both the cover image and this view to the computed cover size. If this view has no
     * layout params yet, for example before it is attached to a parent, plain ViewGroup params are
     * created.
     */
    private fun resizeLayout(width: Int, height: Int) {
        binding.imageCoverLandscape.layoutParams.width = width
        binding.imageCoverLandscape.layoutParams.height = height

        layoutParams?.let {
            it.width = width
            it.height = height
        } ?: run {
            this.setLayoutParams(ViewGroup.LayoutParams(width, height))
        }

        (binding.imageChannelCover.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // The channel image size scales with the cover height through its constraint percent,
            // and this value is passed to setHeight. For example, a percent of 0.25 and a height
            // of 606 give 151, so the top and end margins become 30.
            val channelWidth = (it.matchConstraintPercentHeight * height).toInt()
            binding.imageChannelCover.setHeight(channelWidth)
            val marginTop = (channelWidth * 0.2).toInt()
            it.setMargins(0, marginTop, marginTop, 0)
        }

        (binding.imageLogoCover.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // The same scaling is applied to the logo: its constraint percent times the cover
            // height gives its height, and 20% of that gives its top and end margins.
            val logoWidth = (it.matchConstraintPercentHeight * height).toInt()
            binding.imageLogoCover.setHeight(logoWidth)
            val marginTop = (logoWidth * 0.2).toInt()
            it.setMargins(0, marginTop, marginTop, 0)
        }

        // The text sizes are reapplied on every resize, after the image views are sized.
        binding.textTitleCoverLandscape.setMidTextSize()
        binding.textTitleSerieCoverLandscape.setSmallTextSize()
        binding.textDurationCoverLandscape.setSmallTextSize()
        binding.textSizeCoverLandscape.setSmallTextSize()
    }

    private fun bindItem(item: PlayableItem, width: Int) {
        bindCover(item, width)

        // Network catch-up items show the distributor's channel image, looked up by the
        // distributor's title, and hide it if loading fails. Other items show the producer logo,
        // looked up by providerId. Whichever image is not loaded keeps the state clearViews left
        // it in.
        if (item.commercializationType == CommercializationType.NETWORK_CATCHUP) {
            val distributor: DistributorEntity? = distributorRepository.getDistributor(item.distributor?.title)
            binding.imageChannelCover.loadChannelImage(distributor, hideIfError = true, scaleType = ImageView.ScaleType.FIT_END)
        } else {
            val producer: CompanyProducer? = companyProducerRepository.getCompanyProducer(item.providerId)
            binding.imageLogoCover.setLogoImage(producer)
        }

        setTitle(item)

        binding.textDurationCoverLandscape.setDurationSeconds(item.duration)
        // The size text is set only when both the download info and its size are non-null;
        // otherwise it stays empty from clearViews.
        item.downloadItemInfo?.size?.let { binding.textSizeCoverLandscape.setFileSizeText(it) }
    }

    private fun updateProgress(progress: Int) {
        // A progress of zero is written straight to the bar. Any other value goes through the
        // setBarProgress extension.
        if (progress == 0) {
            downloadProgressBinding.optionsProgress.progress = progress
        } else {
            downloadProgressBinding.optionsProgress.setBarProgress(progress)
        }
    }

    private fun updateDownloadState(downloadItemInfo: DownloadItemInfo?) {
        // An expired license overrides the normal state. It hides the queued indicator and the
        // bar, shows the FAILED icon at the big size, and shows the shadow and the error overlay
        // with the localized licence message.
        if (downloadItemInfo?.isLicenseExpired() == true) {
            downloadProgressBinding.queuedProgress.setVisibleIf(false)
            downloadProgressBinding.episodeImage.setVisibleIf(true)
            downloadProgressBinding.episodeImage.bindStateIcon(DownloadItemState.FAILED.tag, R.dimen.downloads_progress_big)
            downloadProgressBinding.optionsProgress.setVisibleIf(false)
            binding.shadow.setVisibleIf(true)
            errorCoverBinding.container.setVisibleIf(true)
            errorCoverBinding.errorCoverText.text = LocalizedText.getFormattedString(R.string.downloads_expirence_licence)
        } else {
            // A missing download info is treated as the UNKNOWN state tag. Because
            // updateDownloadIcon always makes the content layout visible, every bound cover shows
            // the status area.
            val state = downloadItemInfo?.state ?: DownloadItemState.UNKNOWN.tag
            updateDownloadIcon(state, state.isKnownActive())
            // The shadow shows for failed or in-progress states. Its click handler set in bind()
            // only fires while it is visible.
            binding.shadow.setVisibleIf(state.isFailed() || state.isInProgress())
            // When progressUpdating is null the bar is not touched and keeps whatever value it
            // last had.
            downloadItemInfo?.progressUpdating?.let { updateProgress(it) }
            errorCoverBinding.container.setVisibleIf(state.isFailed())
            binding.let {
                // The error text is written even while the overlay is hidden, and a null
                // errorMessage clears it.
                errorCoverBinding.errorCoverText.text = downloadItemInfo?.errorMessage
            }
        }
    }

    private fun updateDownloadIcon(state: String, active: Boolean) {
        downloadProgressBinding.contentLayout.makeVisible()
        // A queued item shows only the queued indicator. In any other state the icon shows: it
        // uses the smaller dimension alongside the progress bar when the state is active, and the
        // big dimension without the bar otherwise.
        if (state.isQueued()) {
            downloadProgressBinding.queuedProgress.setVisibleIf(true)
            downloadProgressBinding.episodeImage.setVisibleIf(false)
            downloadProgressBinding.optionsProgress.setVisibleIf(false)
        } else {
            downloadProgressBinding.queuedProgress.setVisibleIf(false)
            downloadProgressBinding.episodeImage.setVisibleIf(true)
            downloadProgressBinding.episodeImage.bindStateIcon(state, if (active) R.dimen.downloads_image else R.dimen.downloads_image_big)
            downloadProgressBinding.optionsProgress.setVisibleIf(active)
        }

    }

    private fun setTitle(playableItem: PlayableItem) {
        // Movies, and any type other than series or episode, hide the series-title line. Series
        // and episodes show it only when seriesTitle is non-empty; otherwise its visibility is
        // left as it was.
        when (playableItem.movieType) {
            MovieType.MOVIE -> {
                binding.textTitleCoverLandscape.setTitleText(playableItem.title)
                binding.textTitleCoverLandscape.setVisibleIf(true)
                binding.textTitleSerieCoverLandscape.setVisibleIf(false)
            }
            MovieType.SERIES -> {
                // The localized template receives the season number, the episode number and the
                // item title as strings, in that order.
                val seriesTitle = StringFormatter.format(LocalizedText.getFormattedString(R.string.downloads_serie_title), playableItem.seasonNumber.toString(), playableItem.episodeNumber.toString(), playableItem.title)
                binding.textTitleCoverLandscape.setTitleText(seriesTitle)
                binding.textTitleCoverLandscape.setVisibleIf(true)

                if (!playableItem.seriesTitle.isNullOrEmpty()) {
                    binding.textTitleSerieCoverLandscape.setVisibleIf(true)
                    binding.textTitleSerieCoverLandscape.setTitleText("| " + playableItem.seriesTitle)
                }
            }
            MovieType.EPISODE -> {
                val seriesTitle = StringFormatter.format(LocalizedText.getFormattedString(R.string.downloads_serie_title), playableItem.seasonNumber.toString(), playableItem.episodeNumber.toString(), playableItem.title)
                binding.textTitleCoverLandscape.setTitleText(seriesTitle)
                binding.textTitleCoverLandscape.setVisibleIf(true)

                if (!playableItem.seriesTitle.isNullOrEmpty()) {
                    binding.textTitleSerieCoverLandscape.setVisibleIf(true)
                    binding.textTitleSerieCoverLandscape.setTitleText("| " + playableItem.seriesTitle)
                }
            }
            else -> {
                // Types other than movie, series and episode show the literal text UNKNOWN.
                binding.textTitleCoverLandscape.setTitleText("UNKNOWN")
                binding.textTitleCoverLandscape.setVisibleIf(true)
                binding.textTitleSerieCoverLandscape.setVisibleIf(false)
            }
        }
    }

    /**
     * This resets the images and texts only. Visibility, progress and click listeners are left
     * unchanged.
     */
    fun clearViews() {
        with(binding) {
            imageCoverLandscape.reset()
            textTitleCoverLandscape.text = ""
            textTitleSerieCoverLandscape.text = ""
            textDurationCoverLandscape.text = ""
            textSizeCoverLandscape.text = ""
            imageChannelCover.reset()
            imageLogoCover.reset()
        }
    }

    fun bind(
        playableItem: PlayableItem,
        itemWidth: Int,
        list: DownloadsListener?,
        indexSelected: Int,
        contentType: AnalyticsContentType
    ) {
        // Clearing first keeps content from an item previously bound to this view out of the new
        // card.
        clearViews()

        bindItem(playableItem, itemWidth)

        // With a null listener no click handlers are set, and any listeners attached earlier stay
        // in place.
        list?.let {
            setOnClickListener {
                list.onItemClicked(playableItem, indexSelected, contentType)
            }
            binding.downloadOptionsButton.setOnClickListener {
                list.onItemAdded(playableItem)
            }
            binding.shadow.setOnClickListener {
                // The same shadow opens the item when its license has expired and removes it in
                // every other case.
                val isExpired = playableItem.downloadItemInfo?.isLicenseExpired()
                if (isExpired == true) {
                    list.onItemClicked(playableItem, indexSelected, contentType)
                } else {
                    list.onItemRemoved(playableItem)
                }
            }
        }

        // The download state is applied last, after the cover and listeners, so the overlay
        // reflects the item's current download info.
        updateDownloadState(playableItem.downloadItemInfo)
    }

    /**
     * Refreshes only the download overlay, leaving the cover, texts and listeners from the last
     * bind() untouched.
     */
    fun setD2PView(vodItem: PlayableItem) {
        updateDownloadState(vodItem.downloadItemInfo)
    }

    companion object {
    }
}
