/*
 * Binds a live series to a legacy cover tile. It chooses between a video-frame cover with a title
 * and an editorial-image cover, then adds the channel, the home-blocking shadow and a click
 * handler. bindCover is the entry point: it hands content to bindSeriesContent, applies home
 * blocking and installs the click listener.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import home.zone.HomeZoneStatus
import home.zone.isAtHome
import app.analytics.listeners.LiveSeriesClickListener
import app.breadcrumb.Breadcrumb

class LiveSeriesLegacyCoverLayout @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet?,
        defStyle : Int = 0)
    : CoverLayout2(context, attr, defStyle) {

    companion object {
        /**
         * Forwards the series, position and analytics type to the listener. A null listener makes
         * the click a no-op.
         */
        private fun notifyClick(listener: LiveSeriesClickListener?, item: LiveSeries?, pos: Int, type: AnalyticsContentType?, v: View) {
            listener?.onLiveSeriesClick(item, pos, type)
        }
    }

    /**
     * User rights are bound to the commercialization icon first. A series with a null or empty
     * editorial image URL gets the video-frame cover with cover elements and the title shown.
     * Otherwise it gets the editorial cover with cover elements hidden. The channel is bound in
     * both cases.
     */
    private fun bindSeriesContent(series: LiveSeries?, channel: ChannelItem?, position: Int, requestVideoFrame: Boolean, userRights: List<UserRight>?) {
        commercializationIconView.bindUserRights(series, userRights)
        if (series?.editorialImageUrl.isNullOrEmpty()) {
            showCoverElements()
            bindVideoFrameItem(series as VideoFrameItem, position, requestVideoFrame)
            titleTexView.setTitleText(series)
        } else {
            hideCoverElements()
            bindEditorialItem(series as EditorialItem, position, requestVideoFrame)
        }
        bindChannelItem(channel)
    }

    // Public methods
    fun bindCover(series: LiveSeries?, channel: ChannelItem?, homeZonesStatus: HomeZoneStatus, position: Int, requestVideoFrame: Boolean, listener: LiveSeriesClickListener?, userRights: List<UserRight>?, legendLiveHierarchizationPosition: Int, seeMoreType: AnalyticsContentType?, breadcrumb: Breadcrumb) {
        // Each call replaces the view's click listener. The position reported on click is
        // legendLiveHierarchizationPosition, not the position used for binding.
        bindSeriesContent(series, channel, position, requestVideoFrame, userRights)

        // Home blocking
        if (!homeZonesStatus.isAtHome() && channel?.isHomeBlocked() == true) {
            // Applied only when the user is away from home and the channel is home-blocked; a null
            // channel never blocks.
            setHomeBlockingShadow(true)
        }

        // Click listener
        setOnClickListener { v -> notifyClick(listener, series, legendLiveHierarchizationPosition, seeMoreType, v) }
    }
}
