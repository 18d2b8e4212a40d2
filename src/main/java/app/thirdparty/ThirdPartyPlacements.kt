/*
 * Chooses the text shown while a third party channel loads, and the placement that describes where
 * in the app the content was opened. ThirdPartyPlayerImpl uses the loading text for its dialog and
 * the placement for the parameters it appends to the playback URL.
 */
package app.thirdparty

import app.config6.ContentSection
import app.extensions.StringFormatter.format
import app.localization.getLocalizedText as getI18NString
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.ThirdPartyChannel
import com.melvero.mca.gvpclient.model.app.ThirdPartyPlacement
import com.melvero.mca.gvpclient.model.app.isDisneyPlus
import com.melvero.mca.gvpclient.model.app.isSkyPlus
import com.melvero.mca.gvpclient.model.app.isStarPlus

/**
 * Declared nullable, but loadingMessageFor always yields a string, falling back to the default
 * loading text.
 */
fun getLoadingMessage(channel: ThirdPartyChannel): String? = loadingMessageFor(channel)

private fun loadingMessageFor(thirdPartyChannel: ThirdPartyChannel): String {
    // The first matching flag wins, so a channel that matched several flags would get the Disney+
    // text.
    return when {
        thirdPartyChannel.isDisneyPlus -> getI18NString(R.string.disney_loading)
        thirdPartyChannel.isStarPlus -> getI18NString(R.string.star_loading)
        // Only the Sky+ text is formatted, with the channel's app name inserted into the localized
        // string.
        thirdPartyChannel.isSkyPlus -> format(getI18NString(R.string.sky_loading), thirdPartyChannel.appName)
        else -> getI18NString(R.string.default_loading)
    }
}

/**
 * Placement of the channel for the section the content was accessed from
 */
fun placementFor(thirdPartyChannel: ThirdPartyChannel, originAccess: ContentSection?): ThirdPartyPlacement =
        when (originAccess) {
            // Related content in the detail page and on the player share the recommendations
            // carousel placement.
            ContentSection.RELATED_CONTENT_IN_DETAIL -> {
                thirdPartyChannel.sections.recommendationsCarousel
            }
            ContentSection.RELATED_CONTENT_ON_PLAYER -> {
                thirdPartyChannel.sections.recommendationsCarousel
            }
            ContentSection.SEARCH -> {
                thirdPartyChannel.sections.search
            }
            ContentSection.EDITORIALS -> {
                thirdPartyChannel.sections.editorsPick
            }
            ContentSection.CATCHUP, ContentSection.GRID_CATCHUP -> {
                thirdPartyChannel.sections.catchupChannel
            }
            ContentSection.CARROUSEL, ContentSection.GRID_CONTENTS -> {
                thirdPartyChannel.sections.gridAndStripContents
            }
            else -> {
                // A null or unlisted section yields empty values, and buildUrl then appends no
                // placement parameters.
                ThirdPartyPlacement("", "")
            }
        }
