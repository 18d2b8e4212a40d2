/*
 * Binds a cover for a recording still in progress, built on LiveLegacyCoverLayout. It sets the
 * click listener and size, loads the image with the stored cover dimensions, and draws recording
 * progress from the content converted to a PVR recording. It then applies the shadow and home-zone
 * blocking and fills the title, a fixed running-recording label, the channel logo, the PVR label
 * and both icons. Options are always enabled, unlike RecordingLegacyCoverLayout, which turns them
 * off for season recordings.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.showFilteredImage
import com.melvero.mca.gvpclient.model.app.toPVRRecording
import app.extensions.setRecordingProtectionIcon
import app.extensions.setRecordingStateIcon
import home.zone.HomeZone2
import home.zone.isInHomeZone
import app.analytics.listeners.Outcome
import app.localization.LocalizedText

class RunningRecordingLegacyCoverLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LiveLegacyCoverLayout(context, attrs, defStyleAttr) {

    fun bindRunningCover(coverContent: CoverContent,
                         homeZoneStatus: HomeZone2,
                         coverWidth: Int,
                         clickListener: ((outcome: Outcome) -> Unit)?) {
        setOnClickCoverLayoutListener(clickListener)
        // loadImageWithMode reads the coverWidth and coverHeight properties rather than the parameter, so
        // setSize must run first.
        setSize(coverWidth)
        coverImageView.loadImageWithMode(
            coverContent.image,
            this.coverWidth,
            coverHeight,
            animate,
            coverContent.showFilteredImage()
        )
        progressBar.setRecordingProgress(coverContent.toPVRRecording(), true)
        showShadow()
        // Unlike RecordingLegacyCoverLayout, which can only switch its blocking shadow on, this
        // passes both the home-zone status and the content's home-blocked flag to setHomeBlocked.
        setHomeBlocked(homeZoneStatus.isInHomeZone(), liveChannelIsHomeBlocked = coverContent.isHomeBlocked)
        titleTexView.setTitleText(coverContent)
        // The time field shows a fixed localized label instead of a time, and it is forced visible
        // in case an earlier bind hid it.
        timeTextView.text = LocalizedText.getFormattedString(R.string.running_recording_cover)
        timeTextView.visibility = View.VISIBLE
        channelImageView.setLogoImage(coverContent.logo)
        labelView.setPVRInfo(coverContent)
        protectImageView.setRecordingProtectionIcon(coverContent)
        recordingImageView.setRecordingStateIcon(coverContent)
        setOptions(true)
    }
}
