/*
 * Maps image-type strings to enum constants by exact, case-sensitive match on the wire value.
 */
package com.melvero.mca.gvpclient.model.bff.type

enum class BFFImageType(private val value: String) {
    NONE(""),
    COVER("Cover"),
    BANNER("Banner"),
    LANDSCAPE_COVER("LandscapeCover"),
    PORTRAIT_ART("PortraitArt"),
    LOGO("Logo"),
    ICON("Icon"),
    VIDEO_FRAME("VideoFrame"),
    BACKGROUND("Background");

    fun value(): String = value

    companion object {
        fun fromString(value: String?): BFFImageType {
            return try {
                // Null or unrecognised input falls back to NONE, the first constant; an empty
                // string also matches NONE's value directly.
                values().firstOrNull { it.value() == value } ?: values()[0]
            }
            catch (e: Exception) { values()[0] }
        }
    }
}
