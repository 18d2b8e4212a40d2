/*
 * Fills a landscape tile from a CoverContent. bindCover first sets the tile size and click
 * listener. For a live channel it swaps in the result of getOnNowSchedule(content). It stops there
 * if that result is null. Otherwise the chosen item drives, in order, the image, logo, progress
 * timeline, commercialization badge, title, description and bottom icons. The home-blocking shadow
 * is decided from the original content instead. Each private helper handles one region of the
 * tile, and the title and description helpers return early when hidden or given null.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import app.breadcrumb.Breadcrumb
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.setRecordingProtectionIcon
import app.extensions.setRecordingStateIcon
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.getOnNowSchedule
import com.melvero.mca.gvpclient.model.app.isEpisodeType
import com.melvero.mca.gvpclient.model.app.isL7D
import com.melvero.mca.gvpclient.model.app.isLive
import com.melvero.mca.gvpclient.model.app.isLiveChannelType
import com.melvero.mca.gvpclient.model.app.isMovieType
import com.melvero.mca.gvpclient.model.app.isRecordingSeriesType
import com.melvero.mca.gvpclient.model.app.isRecordingType
import com.melvero.mca.gvpclient.model.app.isSeasonType
import com.melvero.mca.gvpclient.model.app.isSeriesType
import com.melvero.mca.gvpclient.model.app.toPVRRecording
import com.melvero.mca.gvpclient.model.type.isOnGoing
import home.zone.HomeZone2
import home.zone.isInHomeZone
import org.koin.core.KoinComponent

class ContentLandscapeCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgramCoverLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Items of the listed types get setTitleText, and any other type gets empty text. The view is
     * made visible in both cases, so a non-matching type still shows an empty title.
     */
    private fun bindTitle(item: CoverContent?, visible: Boolean) {
        if (!visible) {
            titleTexView.hide()
            return
        }
        // With visible true and a null item, the title view is left exactly as a previous bind set
        // it.
        if (item == null) return
        item.takeIf {
            it.isLive() || it.isL7D() || it.isMovieType() || it.isSeriesType() || it.isEpisodeType() || it.isSeasonType() || it.isRecordingType() || it.isRecordingSeriesType()
        }?.let {
            titleTexView.setTitleText(it)
        } ?: run {
            titleTexView.text = ""
        }
        titleTexView.makeVisible()
    }

    private fun bindDescription(item: CoverContent?, visible: Boolean) {
        // On the hidden path only hideBottomImages is called, and descriptionTexView keeps its
        // current text and visibility.
        if (!visible) {
            hideBottomImages()
            return
        }
        if (item == null) return

        item.apply {
            // Branches are tried in order: live, L7D, recording, recording series. An item
            // matching more than one uses the earliest. Any other type gets empty text but the
            // view is still made visible.
            when {
                isLive() -> descriptionTexView.setLiveSecondaryInfoText(item)
                isL7D() -> descriptionTexView.setReleaseDateText(releaseDate, 0)
                isRecordingType() -> descriptionTexView.setRecordingSecondaryInfoText(item)
                isRecordingSeriesType() -> descriptionTexView.setRecordingSeriesSecondaryInfoText(
                    item
                )
                else -> descriptionTexView.text = ""
            }

            descriptionTexView.makeVisible()
        }
    }

    /**
     * The first bottom image reflects recording protection and the second reflects recording
     * state, both read from the same item.
     */
    private fun setBottomIcons(coverContent: CoverContent) {
        setBottomPrimaryIcon(coverContent)
        setBottomSecondIcon(coverContent)
    }


    private fun setBottomPrimaryIcon(coverContent: CoverContent) {
        bottomFirstImageView.setRecordingProtectionIcon(coverContent)
    }

    private fun setBottomSecondIcon(coverContent: CoverContent) {
        bottomSecondImageView.setRecordingStateIcon(coverContent)
    }

    private fun setLogo(coverContent: CoverContent) {
        // let is used without a safe call, so bindLogo runs with whatever value logo holds.
        coverContent.logo.let { bindLogo(it) }
    }

    private fun setRecordingProgress(coverContent: CoverContent) {
        resumeProgressBar.setRecordingProgress(coverContent.toPVRRecording(), true)
    }

    /**
     * Live items show progress between startTime and endTime. Otherwise an ongoing recording shows
     * recording progress. For any other item neither call runs, so the progress bar is not updated
     * by this bind.
     */
    private fun setTimeline(coverContent: CoverContent) {
        if (coverContent.isLive())
            computeProgress(coverContent.startTime, coverContent.endTime)
        else if (coverContent.recordingState.isOnGoing())
            setRecordingProgress(coverContent)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindCover(
        content: CoverContent,
        homeZoneStatus: HomeZone2,
        titleVisible: Boolean,
        descriptionVisible: Boolean,
        imageWidth: Int,
        breadcrumb: Breadcrumb,
        listener: ((Outcome) -> Unit)?
    ) {
        setSize(imageWidth)
        setOnClickCoverLayoutListener(listener)
        // A live channel tile shows its currently airing schedule, and everything below is bound
        // from that schedule rather than from the channel.
        val coverWithImage = if (content.isLiveChannelType()) {
            getOnNowSchedule(content)
        } else {
            content
        }

        // When the on-now schedule is null, only the size and listener set above take effect for
        // this bind.
        if (coverWithImage!= null) {
            bindCover(coverWithImage.image, imageWidth, true, false)
            // The top images are hidden on every successful bind, whatever the content type.
            topFirstImageView.hide()
            topSecondImageView.hide()
            setLogo(coverWithImage)
            setTimeline(coverWithImage)
            commercializationIconView.setCommercializationInfo(coverWithImage)
            bindTitle(coverWithImage, titleVisible)
            bindDescription(coverWithImage, descriptionVisible)
            setBottomIcons(coverWithImage)
            // The shadow shows only when the user is outside the home zone and the original
            // content, not the swapped schedule, is home-blocked.
            setHomeBlockingShadow(!homeZoneStatus.isInHomeZone() && content.isHomeBlocked)
        }
    }
}
