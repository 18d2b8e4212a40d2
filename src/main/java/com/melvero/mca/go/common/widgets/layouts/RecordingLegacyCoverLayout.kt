/*
 * Binds a recording cover. It sets the click listener, loads the landscape image, logo and logo
 * shadow, and darkens the cover when the user is outside the home zone and the content is
 * home-blocked. It then fills the title, PVR label, and protection and state icons. Last, it draws
 * resume progress and enables options for anything that is not a season recording.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.isRecordingSeasonType
import com.melvero.mca.gvpclient.model.app.isRecordingType
import com.melvero.mca.gvpclient.model.app.showFilteredImage
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.extensions.setRecordingProtectionIcon
import app.extensions.setRecordingStateIcon
import home.zone.HomeZone2
import home.zone.isInHomeZone
import app.analytics.listeners.Outcome

class RecordingLegacyCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoverLayout2(context, attrs, defStyleAttr) {

    /**
     * Recording types measure progress against recordingDuration and all others against duration.
     * A resume of 0 or less makes the bar invisible, so it still keeps its space in the layout.
     */
    private fun setResume(content: CoverContent) {
        if (content.resume > 0) {
            content.run {
                val duration = if (isRecordingType()) {
                    recordingDuration
                } else {
                    duration
                }
                computeProgress(resume, duration)
            }
        } else {
            resumeProgressBar.makeInvisible()
        }
    }

    fun bindCover(coverContent: CoverContent,
                  homeZoneStatus: HomeZone2,
                  coverWidth: Int,
                  clickListener: ((outcome: Outcome) -> Unit)?) {
        setOnClickCoverLayoutListener(clickListener)
        showCoverElements()
        loadLandscapeImage(coverContent.image, coverWidth, true, coverContent.showFilteredImage())
        logoImageView.setLogoImage(coverContent.logo)
        shadowLogoView.makeVisible()
        if (!homeZoneStatus.isInHomeZone() && coverContent.isHomeBlocked) {
            setHomeBlockingShadow(true)
        }
        titleTexView.setTitleText(coverContent)
        labelView.setPVRInfo(coverContent)
        firstImageView.setRecordingProtectionIcon(coverContent)
        secondImageView.setRecordingStateIcon(coverContent)

        setResume(coverContent)
        // Options are enabled for every cover except season recordings.
        setOptions(!coverContent.isRecordingSeasonType())
    }
}
