/*
 * Binds an L7DItem and its channel into the shared CoverLayout2 cover. The entry point is
 * setL7DItem, which sets the click listener, binds the item and then enables options. Items with
 * an editorial image use the editorial look, with the cover elements hidden. All other items show
 * a video frame with a title and a release date.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import app.extensions.makeVisible

class AuraL7DCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CoverLayout2(context, attrs, defStyleAttr) {
    private fun bindL7DItem(l7dItem: L7DItem, channel: ChannelItem?, newProgress: Int, isLandscape: Boolean, rights: List<UserRight>?) {
        commercializationIconView.bindUserRights(l7dItem, rights)
        if (l7dItem.editorialImageUrl != null) {
            hideCoverElements()
            // The item must also implement EditorialItem, or this cast throws ClassCastException.
            bindEditorialItem(l7dItem as EditorialItem, newProgress, isLandscape)
        } else {
            showCoverElements()
            // Likewise, this branch requires the item to implement VideoFrameItem.
            bindVideoFrameItem(l7dItem as VideoFrameItem, newProgress, isLandscape)
            titleTexView.setTitleText(l7dItem)
            descriptionTexView.setReleaseDate(l7dItem)
        }
        // Exposes the channel's logo through the LogoItem interface
        logoImageView.setLogoImage(ChannelLogoItem(channel))
        // The logo shadow is shown on both branches.
        shadowLogoView.makeVisible()
    }

    fun setL7DItem(l7DItem: L7DItem, channel: ChannelItem?, newProgress: Int,
                   isLandscape: Boolean, rights: List<UserRight>?, onCoverListener: ((Outcome) -> Unit)?) {
        // The listener is set before binding, and setOptions(true) always runs last.
        setOnClickCoverLayoutListener(onCoverListener)
        bindL7DItem(l7DItem, channel, newProgress, isLandscape, rights)
        setOptions(true)
    }
}
