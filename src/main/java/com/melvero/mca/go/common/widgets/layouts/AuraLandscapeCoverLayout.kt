/*
 * Binds a VoDItem into the CoverLayout2 cover. An item with an editorial image uses the editorial
 * look; any other item gets the landscape image, a title and a duration. setVodItem sets the
 * listener, always passes isLandscape as false to the public bindVodItem, and then enables
 * options.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import app.extensions.makeVisible

class AuraLandscapeCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CoverLayout2(context, attrs, defStyleAttr) {

    fun bindVodItem(vodItem: VoDItem, logoItem: LogoItem?, newProgress: Int, isLandscape: Boolean, rights: List<UserRight>?) {
        commercializationIconView.bindUserRights(vodItem, rights)
        // When an editorial image URL is present, title and duration are not set, because the
        // cover elements are hidden.
        if (vodItem.editorialImageUrl != null) {
            hideCoverElements()
            bindEditorialItem(vodItem, newProgress, isLandscape)
        } else {
            showCoverElements()
            bindLandscapeItem(vodItem, newProgress, isLandscape)
            titleTexView.setTitleText(vodItem)
            descriptionTexView.setVodDuration(vodItem)
        }
        // logoItem may be null and is passed on unchanged.
        logoImageView.setLogoImage(logoItem)
        shadowLogoView.makeVisible()
    }

    fun setVodItem(vodItem: VoDItem, logoItem: LogoItem?, newProgress: Int, rights: List<UserRight>?, onCoverListener: ((Outcome) -> Unit)?) {
        setOnClickCoverLayoutListener(onCoverListener)
        bindVodItem(vodItem, logoItem, newProgress, false, rights)
        setOptions(true)
    }
}
