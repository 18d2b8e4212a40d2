/*
 * Binds a portrait VOD item into a landscape-shaped tile inherited from VodCoverLayout. Each call
 * sets the size, click listener, commercialization badge and resume progress, and hides options.
 * It then loads the image by URL and fills the title, logo, duration and genre views from the same
 * CoverContent.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import com.melvero.mca.gvpclient.model.app.CoverContent

/**
 * This class is used for CoverLayout to represent a portrait vod in landscape elements.
 */
class ContentLegacyPortraitInLandscapeCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VodCoverLayout(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    fun bindPortraitInLandscape(
        content: CoverContent,
        imageWidth: Int,
        listener : ((Outcome) -> Unit)?
    ) {
        setSize(imageWidth)
        setOnClickCoverLayoutListener(listener)
        commercializationIconView.setCommercializationInfo(content)
        computeProgress(content.resume, content.duration)
        setOptions(false)
        // A missing image or URL is passed as an empty string. The height is read from coverHeight
        // after setSize has run.
        bindImageUrl(content.image?.url ?: "", coverHeight, true)
        titleTexView?.setTitleText(content, true)
        logoImageView?.setLogoImage(content.logo)
        durationTexView?.setSecondaryText(content)
        genreTexView?.setGenresText(content.genres, 2)
    }

}
