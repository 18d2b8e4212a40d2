/*
 * Fills the VodCoverLayout cover for a VoD item. It sets the click listener, then binds the movie
 * cover, an optional logo, the title, the duration, the genres and the rights icon, and finally
 * enables options.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.analytics.listeners.Outcome
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem

class AuraVoDCoverLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) :
        VodCoverLayout(context, attrs, defStyleAttr) {
    fun setVodItem(vodItem: VoDItem, logoItem: LogoItem?, rights: List<UserRight>?, onCoverListener: ((Outcome) -> Unit)?) {
        setOnClickCoverLayoutListener(onCoverListener)
        // The progress value is 68% of coverHeight, truncated; for example, a height of 500 gives
        // 340.
        val newProgress = (coverHeight * 0.68).toInt()
        movieCoverLayout.setVoDItem(vodItem, newProgress, coverHeight, false)

        // The logo is set only when its URL is non-empty; otherwise logoImageView is left as it
        // was.
        if (logoItem != null && !logoItem.logoImageUrl.isNullOrEmpty()) {
            logoImageView.setLogoImage(logoItem)
        }

        titleTexView.setTitleText(vodItem)
        // A duration of 0 or less collapses the duration view with GONE instead of showing a zero
        // value.
        if (vodItem.duration > 0) {
            durationTexView.setVodDuration(vodItem)
        } else {
            durationTexView.visibility = View.GONE
        }
        genreTexView.setVodGenres(vodItem, 2)
        commercializationIconView.bindUserRights(vodItem, rights)
        setOptions(true)
    }
}
