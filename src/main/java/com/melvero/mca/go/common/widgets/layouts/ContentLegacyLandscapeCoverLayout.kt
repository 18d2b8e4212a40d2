/*
 * Fills a legacy landscape tile from a CoverContent through two entry points. Both share the same
 * preamble: click listener, commercialization badge, resume progress and setOptions(false).
 * bindLegacyLandscapeContent branches on whether the image is a banner. bindLegacyLandscapeEpisode
 * branches on episode or season type. Both then load the landscape image and logo and make the
 * logo shadow visible.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import app.extensions.makeVisible
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.isEpisodeType
import com.melvero.mca.gvpclient.model.app.isSeasonType
import com.melvero.mca.gvpclient.model.type.ImageType
import org.koin.core.KoinComponent

class ContentLegacyLandscapeCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoverLayout2(context, attrs, defStyleAttr), KoinComponent {
    @SuppressLint("ClickableViewAccessibility")
    fun bindLegacyLandscapeContent(
        content: CoverContent,
        imageWidth: Int,
        listener: ((Outcome) -> Unit)?
    ) {
        setOnClickCoverLayoutListener(listener)
        commercializationIconView.setCommercializationInfo(content)
        // Progress is the resume position measured against the content duration.
        computeProgress(content.resume, content.duration)
        this.setOptions(false)

        val cover = content.image
        // A banner image shows either a season/episode title alone or no cover elements. A null
        // image gives a null type, which takes the else branch.
        if (cover?.type == ImageType.BANNER) {
            if (content.isEpisodeType()) {
                showTitleHideDescription()
                titleTexView?.setTitleText(content.seasonNumber, content.episodeNumber)
            } else {
                hideCoverElements()
            }
            loadLandscapeImage(cover, imageWidth, true)
        } else {
            // Non-banner images show the full cover elements, with the title and secondary text
            // taken from the content.
            showCoverElements()
            loadLandscapeImage(cover, imageWidth, true)
            titleTexView?.setTitleText(content, true)
            descriptionTexView?.setSecondaryText(content)
        }
         logoImageView?.setLogoImage(content.logo)
         shadowLogoView?.makeVisible()

    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindLegacyLandscapeEpisode(
        content: CoverContent,
        imageWidth: Int,
        listener: ((Outcome) -> Unit)?
    ) {
        setOnClickCoverLayoutListener(listener)
        commercializationIconView.setCommercializationInfo(content)
        computeProgress(content.resume, content.duration)
        this.setOptions(false)
        // Unlike bindLegacyLandscapeContent, season items also get the season/episode title, and
        // the image type is not checked.
        if (content.isEpisodeType() || content.isSeasonType()) {
            showTitleHideDescription()
            titleTexView?.setTitleText(content.seasonNumber, content.episodeNumber)
        } else {
            hideCoverElements()
        }
        loadLandscapeImage(content.image, imageWidth, true)
        logoImageView?.setLogoImage(content.logo)
        shadowLogoView?.makeVisible()
    }
}
