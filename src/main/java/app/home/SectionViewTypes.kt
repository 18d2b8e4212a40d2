/*
 * Maps a home section to the card type that decides its view and holder, and builds the string key
 * used to cache a section's horizontal adapter. toViewType checks collectionType first, then
 * whether the section holds only channels, then section.type, then layoutStyle, and falls back to
 * CONTENTS_LEGACY.
 */
package app.home

import app.cards.SectionType2
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.extraLog
import com.melvero.mca.gvpclient.model.type.CollectionType
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import com.melvero.mca.gvpclient.model.type.SectionType

/**
 * Transform a given CategorySection to it's respective section type.
 *
 * @param section CategorySection
 * @return SectionType2
 */
fun toViewType(section: CategorySection): SectionType2 {
    // The collection type is checked before anything else, so a GENRE collection whose type is
    // LIVE_NOW still maps to GENRE.
    val type = when(section.collectionType) {
        CollectionType.STANDARD -> SectionType2.STANDARD
        CollectionType.VIDEO_APP -> SectionType2.VIDEO_APP
        CollectionType.GENRE -> SectionType2.GENRE
        CollectionType.SPORT -> SectionType2.SPORT
        CollectionType.HIGHLIGHT -> SectionType2.HIGHLIGHTED
        CollectionType.CAST -> SectionType2.CAST
        else -> {
            when {
                // This check comes before type and layout, so a channel-only section with
                // SLIDESHOW style maps to CONTENTS_LANDSCAPE, not SLIDESHOW.
                section.hasChannelContentsOnly -> {
                    // Unify every section with channel contents as landscape.
                    SectionType2.CONTENTS_LANDSCAPE
                }
                else -> {
                    when(section.type) {
                        SectionType.EDITORIALS -> SectionType2.RECOMMENDED_WITH_HEADER
                        SectionType.LIVE_NOW -> SectionType2.LIVE
                        SectionType.PROMOS -> SectionType2.PROMOTIONS
                        else -> {
                            when (section.layoutStyle) {
                                LayoutStyleType.SLIDESHOW -> SectionType2.SLIDESHOW
                                LayoutStyleType.LANDSCAPE2PLAY -> SectionType2.CONTENTS_LANDSCAPE2PLAY
                                LayoutStyleType.LANDSCAPE -> SectionType2.CONTENTS_LANDSCAPE
                                LayoutStyleType.PORTRAIT -> SectionType2.CONTENTS_PORTRAIT
                                LayoutStyleType.WIDESCREEN -> SectionType2.WIDESCREEN
                                // HIGHLIGHT_CHANNEL shares the CONTENTS_LANDSCAPE2PLAY card with
                                // LANDSCAPE2PLAY.
                                LayoutStyleType.HIGHLIGHT_CHANNEL -> SectionType2.CONTENTS_LANDSCAPE2PLAY
                                LayoutStyleType.PLAYLIST -> SectionType2.PLAYLIST
                                else -> SectionType2.CONTENTS_LEGACY
                            }
                        }
                    }
                }
            }
        }
    }
    // Evaluated for the debug trace.
    section.extraLog()
    type.toString()
    return type
}

/** Builds the key that identifies a section. */
fun toSectionKey(section: CategorySection): String {
    // Joins type name, pid and title hash with "|". A LIVE_NOW section with pid p1 gets
    // "LIVE_NOW|p1|" followed by its title's hash code, so a changed title gives a new key, and
    // HomeSectionAdapter then creates a new cached adapter for it.
    return "${section.type.name}|${section.pid}|${section.title.hashCode()}"
}
