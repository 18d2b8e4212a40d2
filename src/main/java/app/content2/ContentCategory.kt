/*
 * Maps integers to categories by ordinal: fromValue(2) is LIVE, and any out-of-range value gives
 * ALL.
 */
package app.content2

enum class ContentCategory {
    ALL, VOD, LIVE, L7D;

    companion object Factory {
        @JvmStatic fun fromValue(value: Int): ContentCategory = values().getOrElse(value) { ALL }
    }
}
