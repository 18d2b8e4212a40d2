/*
 * Binds video-on-demand items and related BFF items into a landscape cover card built on
 * CoverLayout2, and sends card clicks to analytics click listeners along with the item's position
 * and page type. An item with an editorial image, or a related item whose image type is BANNER, is
 * shown with the cover elements hidden. Otherwise the cover elements are shown together with title
 * and duration text. The full binds set the logo and make its shadow visible. bindVodItemCompact
 * binds only the rights icon and the cover through bindCoverItem, then attaches its click handler.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.bff.type.BFFImageType
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import app.extensions.makeVisible
import app.analytics.listeners.BffRelatedClickListener
import app.analytics.listeners.VodItemClickListener

class VoDLegacyLandscapeCoverLayout @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0
) : CoverLayout2(context, attributeSet, defaultStyle) {

    /**
     * Sets no click handler; bindVodItemWithClick adds one after calling this.
     */
    fun bindVodItem(vod: VoDItem, logo: LogoItem?, progress: Int, showProgress: Boolean, userRights: List<UserRight>?) {
        commercializationIconView.bindUserRights(vod, userRights)
        // An editorial image takes priority, and title and duration text are then left unset.
        if (vod.editorialImageUrl != null) {
            hideCoverElements()
            bindEditorialItem(vod, progress, showProgress)
        } else {
            showCoverElements()
            bindLandscapeItem(vod, progress, showProgress)
            titleTexView.setTitleText(vod)
            descriptionTexView.setVodDuration(vod)
        }

        // Runs on both paths, and the logo shadow is shown even when logo is null.
        logoImageView.setLogoImage(logo)
        shadowLogoView.makeVisible()
    }


    fun bindRelated(related: BFFRelated, progress: Int, showProgress: Boolean,
                    clickListener: BffRelatedClickListener?,
                    clickPosition: Int,
                    clickPageType: AnalyticsContentType?,
    ) {
        commercializationIconView.setCommercializationInfo(related)
        val bffImage = related.image
        // A missing image also takes the standard path, and bindBffImage then receives null.
        if (bffImage == null
                || BFFImageType.fromString(bffImage.type) != BFFImageType.BANNER) {
            showCoverElements()
            bindBffImage(bffImage, progress, showProgress)
            titleTexView.setTitleText(related)
            descriptionTexView.setRelatedDuration(related)
        } else {
            hideCoverElements()
            bindBffImage(bffImage, progress, showProgress)
        }
        logoImageView.setLogoImage(related.producer)
        shadowLogoView.makeVisible()
        // Each bind replaces the card's handler, which captures this related item and its
        // position.
        setOnClickListener { onRelatedItemClick(clickListener, related, clickPosition, clickPageType) }
    }

    fun bindVodItemWithClick(vod: VoDItem,
                             logo: LogoItem?,
                             progress: Int,
                             showProgress: Boolean,
                             clickListener: VodItemClickListener?,
                             userRights: List<UserRight>?,
                             clickPosition: Int,
                             clickPageType: AnalyticsContentType?) {
        bindVodItem(vod, logo, progress, showProgress, userRights)
        // Installed after binding, so it overrides any click handler set while binding.
        setOnClickListener { onVodItemClick(clickListener, vod, clickPosition, clickPageType) }
    }

    fun bindVodItemCompact(vod: VoDItem,
                           progress: Int,
                           showProgress: Boolean,
                           clickListener: VodItemClickListener?,
                           userRights: List<UserRight>?,
                           clickPosition: Int,
                           clickPageType: AnalyticsContentType?) {
        commercializationIconView.bindUserRights(vod, userRights)
        // Title, description and logo are not touched on this path.
        bindCoverItem(vod, progress, showProgress)
        setOnClickListener { onCompactVodClick(clickListener, vod, clickPosition, clickPageType) }
    }

    /**
     * Forwards the click, together with its analytics context, to the listener; with a null
     * listener the click does nothing.
     */
    private fun onVodItemClick(clickListener: VodItemClickListener?,
                               vod: VoDItem,
                               clickPosition: Int,
                               clickPageType: AnalyticsContentType?) {
        clickListener?.onVodItemClick(vod, clickPosition, clickPageType)
    }

    /**
     * Sends the same onVodItemClick call as onVodItemClick, so compact and full cards report
     * clicks alike.
     */
    private fun onCompactVodClick(clickListener: VodItemClickListener?,
                                  vod: VoDItem,
                                  clickPosition: Int,
                                  clickPageType: AnalyticsContentType?) {
        clickListener?.onVodItemClick(vod, clickPosition, clickPageType)
    }

    private fun onRelatedItemClick(clickListener: BffRelatedClickListener?,
                                   related: BFFRelated,
                                   clickPosition: Int,
                                   clickPageType: AnalyticsContentType?) {
        clickListener?.onBffRelatedClick(related, clickPosition, clickPageType)
    }

}
