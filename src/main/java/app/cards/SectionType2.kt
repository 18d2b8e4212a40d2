/*
 * Closed set of section types, each with a fixed integer code. fromValue scans entries in order
 * and falls back to EMPTY when no code matches. For example, 99 and null both give EMPTY.
 */
package app.cards

enum class SectionType2(@JvmField val code: Int) {
    RECOMMENDED(0),
    LIVE(1),
    TRANSACTIONAL(2),
    PROMOTIONS(3),
    CONTENTS_LEGACY(4),
    EMPTY(5),
    SEPARATION(6),
    RELATED_CONTENT(7),
    CAST(8),
    SPORT(9),
    HIGHLIGHTED(10),
    GENRE(11),
    APP(12),
    VIDEO_APP(13),
    STANDARD(14),
    RECOMMENDED_WITH_HEADER(15),
    CONTENTS_LANDSCAPE2PLAY(16),
    CONTENTS_LANDSCAPE(17),
    CONTENTS_PORTRAIT(18),
    PLAYLIST(19),
    SLIDESHOW(20),
    WIDESCREEN(21);

    companion object {
        fun fromValue(value: Int?): SectionType2 {
            return entries.find { it.code == value } ?: EMPTY
        }
    }
}
