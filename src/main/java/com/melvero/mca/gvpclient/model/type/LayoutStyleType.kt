package com.melvero.mca.gvpclient.model.type

/**
 * How a collection lays out its covers, as the catalogue names it in collectionLayoutStyle.
 */
enum class LayoutStyleType {
    HIGHLIGHT_CHANNEL,
    LANDSCAPE,
    LANDSCAPE2PLAY,
    PORTRAIT,
    PLAYLIST,
    SLIDESHOW,
    WIDESCREEN;

    companion object {
        /** Case and underscores are ignored; null or unknown styles give LANDSCAPE. */
        @JvmStatic
        fun fromString(value: String?): LayoutStyleType {
            val key = value?.replace("_", "")
            return values().firstOrNull { it.name.replace("_", "").equals(key, ignoreCase = true) } ?: LANDSCAPE
        }
    }
}
