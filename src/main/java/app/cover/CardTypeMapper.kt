/*
 * Maps a section's layout style to the card type used to draw it, and logs the result. Any style
 * not listed falls back to the legacy card.
 */
package app.cover

import app.cards.SectionType2
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.LayoutStyleType

fun MyTVSection.toCardType(): SectionType2 {
    return when (layoutStyle) {
        // A highlighted channel is drawn with the same card as a plain LANDSCAPE2PLAY section.
        LayoutStyleType.HIGHLIGHT_CHANNEL -> SectionType2.CONTENTS_LANDSCAPE2PLAY
        LayoutStyleType.LANDSCAPE -> SectionType2.CONTENTS_LANDSCAPE
        LayoutStyleType.LANDSCAPE2PLAY -> SectionType2.CONTENTS_LANDSCAPE2PLAY
        LayoutStyleType.PORTRAIT -> SectionType2.CONTENTS_PORTRAIT
        else -> SectionType2.CONTENTS_LEGACY
    }.also {
        PayTvLogger.i { "section(${this@toCardType.log()}), cardType($it)" }
    }
}
