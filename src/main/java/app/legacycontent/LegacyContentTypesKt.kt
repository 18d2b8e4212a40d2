/*
 * Maps a content item and the row it sits in to a LegacyContentType card. Items that are not
 * CoverContent get CONTENT_LEGACY_LANDSCAPE. For CoverContent, grids and most sections choose by
 * item kind through typeForContent. A fixed group of sections chooses by layout style through
 * typeForLayout, except channels, which stay CHANNEL_CONTENT.
 */
package app.legacycontent

import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.isLiveExternal
import com.melvero.mca.gvpclient.model.app.itemType
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType
import com.melvero.mca.gvpclient.model.type.isCover
import com.melvero.mca.gvpclient.model.type.isOnGoing

/**
 * Example: a non-channel cover item in a FAVORITE row with LANDSCAPE style gives CONTENT_LANDSCAPE
 * outside a grid; inside a grid, typeForContent decides whatever the section.
 */
fun Item.toLegacyType( grid: Boolean, layoutStyle: LayoutStyleType, sectionType: SectionType ): LegacyContentType {
    return if (this is CoverContent) {
        if (grid) {
            typeForContent(grid)
        } else {
            // These sections take the type from the layout style, except for channels
            when (sectionType) {
                SectionType.FAVORITE, SectionType.WATCHING, SectionType.COMPLETED, SectionType.RENTALS,
                SectionType.SHARED_WITH_ME, SectionType.MY_SHARES, SectionType.CATEGORY, SectionType.SCHEDULED_RECORDINGS,
                SectionType.AVAILABLE_RECORDINGS, SectionType.UNDEFINED -> {
                    if (itemType == ItemType.CHA) {
                        LegacyContentType.CHANNEL_CONTENT
                    } else {
                        layoutStyle.typeForLayout()
                    }
                }
                else -> {
                    typeForContent(grid)
                }
            }
        }
    } else {
        LegacyContentType.CONTENT_LEGACY_LANDSCAPE
    }
}

private fun CoverContent.typeForContent( grid: Boolean ): LegacyContentType {
    // The live-external check runs before the item type, so such an item is LIVE_CONTENT whatever
    // its type.
    return if ( isLiveExternal()) {
        LegacyContentType.LIVE_CONTENT
    } else when ( itemType ) {
        ItemType.RSR, ItemType.RSE, ItemType.REC -> {
            // All three recording types split only on whether recordingState is ongoing.
            if (isOnGoing( recordingState)) LegacyContentType.RUNNING_RECORDING_LEGACY else LegacyContentType.RECORDING_LEGACY
        }

        ItemType.CHA -> LegacyContentType.CHANNEL_CONTENT

        ItemType.LCH -> LegacyContentType.LIVECHANNEL_CONTENT

        ItemType.LSC -> LegacyContentType.LIVE_CONTENT

        ItemType.LNK -> LegacyContentType.LINK_CONTENT

        // portrait list item for other content or default
        else -> {
            // Custom means an image exists whose type is not a cover, a null type included; an
            // item with no image is never custom.
            val isCustom = image?.run { type?.isCover != true } == true
            if (isCustom) {
                LegacyContentType.CONTENT_LEGACY_LANDSCAPE
            } else if ( grid ) {
                LegacyContentType.CONTENT_LEGACY_PORTRAIT_IN_LANDSCAPE
            } else {
                LegacyContentType.CONTENT_LEGACY_PORTRAIT
            }
        }
    }
}

/**
 * Every LayoutStyleType has a case, since this when has no else; HIGHLIGHT_CHANNEL shares the
 * landscape-2-play card.
 */
fun LayoutStyleType.typeForLayout(): LegacyContentType = when (this) {
    LayoutStyleType.HIGHLIGHT_CHANNEL -> LegacyContentType.CONTENT_LANDSCAPE_2_PLAY
    LayoutStyleType.LANDSCAPE -> LegacyContentType.CONTENT_LANDSCAPE
    LayoutStyleType.LANDSCAPE2PLAY -> LegacyContentType.CONTENT_LANDSCAPE_2_PLAY
    LayoutStyleType.PORTRAIT -> LegacyContentType.CONTENT_PORTRAIT
    LayoutStyleType.PLAYLIST -> LegacyContentType.CONTENT_PLAYLIST
    LayoutStyleType.SLIDESHOW -> LegacyContentType.CONTENT_SLIDESHOW
    LayoutStyleType.WIDESCREEN -> LegacyContentType.CONTENT_WIDESCREEN
}
