package com.melvero.mca.gvpclient.model.type

/**
 * How a collection lays out its covers, as the catalogue names it in collectionLayoutStyle.
 */
enum class LayoutStyleType(private val value: String) {
    HIGHLIGHT_CHANNEL("highlightChannel"),
    LANDSCAPE("landscape"),
    LANDSCAPE2PLAY("landscape2Play"),
    PORTRAIT("portrait"),
    PLAYLIST("playlist"),
    SLIDESHOW("slideshow"),
    WIDESCREEN("widescreen");

    fun value(): String = value

    companion object {
        /** Case is ignored; null or unknown styles give LANDSCAPE. */
        @JvmStatic
        fun fromString(value: String?): LayoutStyleType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: LANDSCAPE
    }
}
