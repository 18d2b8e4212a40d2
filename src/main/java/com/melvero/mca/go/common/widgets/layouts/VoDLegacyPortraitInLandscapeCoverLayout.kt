/*
 * Binds a VOD item as a portrait poster inside a landscape-shaped card built on VodCoverLayout. It
 * calls reset, loads the poster at 68% of coverHeight wide and coverHeight tall, then fills the
 * logo, title, duration, genres and rights icon. Clicks on containerLayout are routed to a
 * VodItemClickListener with the click position and page type.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import app.analytics.listeners.VodItemClickListener

class VoDLegacyPortraitInLandscapeCoverLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : VodCoverLayout(context, attrs, defStyleAttr) {

    fun bindPortraitInLandscape(vod: VoDItem?,
                                logoItem: LogoItem?,
                                clickListener: VodItemClickListener?,
                                userRights: List<UserRight>?,
                                clickPosition: Int,
                                clickPageType: AnalyticsContentType?
    ) {
        reset()
        // For example, coverHeight 200 gives a poster 136 wide and 200 high.
        movieCoverLayout.setVoDItem(vod, (coverHeight * 0.68).toInt(), coverHeight, false)

        // The logo is set only when its URL is non-null and non-empty.
        if (logoItem != null && logoItem.logoImageUrl?.isNotEmpty() == true) logoImageView.setLogoImage(logoItem)
        titleTexView.setTitleText(vod)

        // VOD Duration
        if (vod != null && vod.duration > 0) {
            durationTexView.setVodDuration(vod)
        } else {
            durationTexView.visibility = View.GONE
        }

        // VOD Genres
        genreTexView.setVodGenres(vod, 2)

        // The handler sits on containerLayout, not on the card itself, and passes vod on even when
        // it is null.
        containerLayout.setOnClickListener { onPortraitClick(clickListener, vod, clickPosition, clickPageType) }

        commercializationIconView.bindUserRights(vod, userRights)
    }

    private fun onPortraitClick(clickListener: VodItemClickListener?,
                                vod: VoDItem?,
                                clickPosition: Int,
                                clickPageType: AnalyticsContentType?) {
        clickListener?.onVodItemClick(vod, clickPosition, clickPageType)
    }
}
