/*
 * Binds three kinds of catalog entries into a cover layout inherited from CoverLayout2: L7D items,
 * generic catalog items and BFF related entries. For each entry it chooses between a full cover
 * with editorial art and a reduced cover that adds a title and a release date. L7D and generic
 * items share the private bindItem path, which decides by whether an editorial image URL exists.
 * Related entries decide by whether their image is of banner type. Each public bind method ends by
 * replacing the view's click listener, so the latest bind wins and the listener captures that
 * call's item and position.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.BffRelatedClickListener
import app.analytics.listeners.L7DItemClickListener
import app.analytics.listeners.VodItemClickListener
import app.breadcrumb.Breadcrumb
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.bff.type.BFFImageType
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import com.melvero.mca.gvpclient.model.app.toLogoItem
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import home.zone.HomeZone2
import home.zone.isHomeZone

class L7DLegacyCoverLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : CoverLayout2(context, attrs, defStyleAttr) {

    /**
     * When catalogItem has an editorial image URL it must also be an EditorialItem, and otherwise
     * a VideoFrameItem, since each branch casts to that type. Title and release date are set only
     * in the reduced branch, while the logo is bound in both.
     */
    private fun bindItem(catalogItem: L7DItem,
                         channelItem: LogoItem?,
                         measuredWidth: Int,
                         coverNoImageMaxWidth: Boolean,
                         subscriptions: List<UserRight>?) {
        commercializationIconView.bindUserRights(catalogItem, subscriptions)
        if (catalogItem.editorialImageUrl != null) {
            showCoverElements()
            bindEditorialItem(catalogItem as EditorialItem, measuredWidth, coverNoImageMaxWidth)
        } else {
            hideCoverElements()
            bindVideoFrameItem(catalogItem as VideoFrameItem, measuredWidth, coverNoImageMaxWidth)
            titleTexView.setTitleText(catalogItem)
            descriptionTexView.setReleaseDate(catalogItem)
        }
        bindLogoItem(channelItem)
    }

    fun bindRelated(bffRelated: BFFRelated,
                    channelItem: ChannelItem?,
                    measuredWidth: Int,
                    coverNoImageMaxWidth: Boolean,
                    clickListener: BffRelatedClickListener?,
                    position: Int,
                    contentType: AnalyticsContentType?) {
        commercializationIconView.setCommercializationInfo(bffRelated)
        val image = bffRelated.image
        // Only a non-null image whose type string maps to BANNER gives the full cover. A null
        // image or any other type falls to the reduced branch, which still passes the image,
        // possibly null, to bindBffImage and adds title and release date.
        if (image != null && BFFImageType.fromString(image.type) == BFFImageType.BANNER) {
            showCoverElements()
            bindBffImage(image, measuredWidth, coverNoImageMaxWidth)
        } else {
            hideCoverElements()
            bindBffImage(image, measuredWidth, coverNoImageMaxWidth)
            titleTexView.setTitleText(bffRelated)
            descriptionTexView.setReleaseDate(bffRelated)
        }
        bindChannelItem(channelItem)
        // Here the shadow state comes from the entry itself and can be set to either true or
        // false.
        setHomeBlockingShadow(bffRelated.isHomeBlocked)
        setOnClickListener {
            clickListener?.onBffRelatedClick(bffRelated, position, contentType)
        }
    }

    fun bindL7DItem(l7DItem: L7DItem,
                    channelItem: ChannelItem?,
                    homeZoneStatus: HomeZone2,
                    measuredWidth: Int,
                    coverNoImageMaxWidth: Boolean,
                    clickListener: L7DItemClickListener?,
                    subscriptions: List<UserRight>?,
                    position: Int,
                    breadcrumb: Breadcrumb) {
        // The channel is wrapped in a ChannelLogoItem before it reaches bindItem; a null channel
        // stays null.
        val logoItem = channelItem?.let { ChannelLogoItem(it) }
        bindItem(l7DItem, logoItem, measuredWidth, coverNoImageMaxWidth, subscriptions)
        setOnClickListener {
            clickListener?.onL7DItemClick(l7DItem, position, breadcrumb.contentType)
        }
        // The shadow is turned on only when the user is outside the home zone and the channel
        // reports home blocking. A null channel or a false flag skips it, and this method never
        // sets the shadow to false.
        if (!homeZoneStatus.isHomeZone && channelItem?.isHomeBlocked() == true) {
            setHomeBlockingShadow(true)
        }
    }

    fun bindGenericItem(genericCatalogItem: QuadezoGenericCatalogItem,
                        channelItem: LogoItem?,
                        measuredWidth: Int,
                        coverNoImageMaxWidth: Boolean,
                        clickListener: VodItemClickListener?,
                        subscriptions: List<UserRight>?,
                        position: Int,
                        breadcrumb: Breadcrumb) {
        bindItem(genericCatalogItem, channelItem, measuredWidth, coverNoImageMaxWidth, subscriptions)
        setOnClickListener {
            clickListener?.onVodItemClick(genericCatalogItem, position, breadcrumb.contentType)
        }
    }
}
