/*
 * Binds a portrait tile from three sources: CoverContent, BFFRelated and VoDItem.
 * bindPortraitCover chooses by whether the image is portrait. Portrait images load with a
 * FallbackListener registered first, whose onStart shows the landscape cover and title and whose
 * onEnd hides them again. Non-portrait images show the title and landscape cover and load
 * directly. bindRelatedCover and bindVodCover always hide the landscape layer and title and load a
 * portrait image, passing through the caller's breadcrumb-focus flag.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import app.analytics.listeners.Outcome
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.isPortrait
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import listener.FallbackListener
import org.koin.core.KoinComponent

/**
 * This class is used for CoverLayout to represent a portrait vod.
 */

class ContentPortraitCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContentTileLayout(context, attrs, defStyleAttr), KoinComponent{
    private fun setTitle(coverContent: CoverContent) {
        titleTexView.setTitleText(coverContent)
    }


    @SuppressLint("ClickableViewAccessibility")
    fun bindPortraitCover(
        content: CoverContent,
        imageWidth: Int,
        listener: ((Outcome) -> Unit)?
    ) {
        setSize(imageWidth)
        setOnClickCoverLayoutListener(listener)
        commercializationIconView.setCommercializationInfo(content)

        val cover = content.image
        if (cover.isPortrait()) {
            // Set before bindPortraitCover so the result of this load reaches these callbacks.
            setImageListener(object : FallbackListener {
                // onStart builds the same visible state as the non-portrait branch: landscape
                // cover, title, logo and title text.
                override fun onStart() {
                    showLandscapeCover()
                    showTitle()
                    bindLogoItem(content.logo)
                    setTitle(content)
                }

                // The logo is bound in both callbacks, so it is set whichever of the two runs.
                override fun onEnd() {
                    hideLandscapeCover()
                    hideLandscapeCoverAndTitle()
                    bindLogoItem(content.logo)
                }
            })
            bindPortraitCover(cover, imageWidth, true, false)
        } else {
            // Without a portrait image, the title, logo and landscape cover are shown immediately
            // and no image listener is registered by this call.
            showTitle()
            bindLogoItem(content.logo)
            setTitle(content)
            showLandscapeCover()
            bindLandscapeCover(cover, imageWidth, true, false)
        }

    }


    /**
     * No click listener is attached here. The logo comes from the related item's producer.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindRelatedCover(
        content: BFFRelated,
        imageWidth: Int,
        applyBreadcrumbFocus: Boolean
    ) {
        setSize(imageWidth)
        commercializationIconView.setCommercializationInfo(content)
        hideLandscapeCover()
        hideLandscapeCoverAndTitle()
        bindProducerLogo(content.producer)
        bindPortraitBffCover(content.image, imageWidth, applyBreadcrumbFocus, false)

    }


    /**
     * The commercialization badge is computed from the item and the supplied user rights, which
     * may be null. The logo comes from the separate logoItem argument.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindVodCover(
        item: VoDItem,
        logoItem: LogoItem,
        imageWidth: Int,
        applyBreadcrumbFocus: Boolean,
        rights: List<UserRight>?
    ) {
        setSize(imageWidth)
        commercializationIconView.bindUserRights(item, rights)
        hideLandscapeCover()
        hideLandscapeCoverAndTitle()
        bindLogoItem(logoItem)
        bindPortraitVodCover(item, imageWidth, applyBreadcrumbFocus, false)
    }
}
