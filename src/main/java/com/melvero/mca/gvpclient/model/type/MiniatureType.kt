package com.melvero.mca.gvpclient.model.type

/**
 * What a channel cover shows as its miniature: nothing, the title or an image.
 */
enum class MiniatureType(val value: Int) {
    NONE(0),
    TITLE(1),
    IMAGE(2);

    companion object {
        /** Unknown values give NONE. */
        @JvmStatic
        fun fromInt(value: Int?): MiniatureType = values().firstOrNull { it.value == value } ?: NONE
    }
}
