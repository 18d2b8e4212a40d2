/*
 * Lists the catalog type names and resolves a string to a constant through matchesIgnoreCase,
 * returning DEFAULT when no constant's value matches.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.matchesIgnoreCase

enum class QuadezoCatalogType constructor(val value: String) {

    DEFAULT("default"),
    COMPLEX_COLLECTION("complexCollection"),
    VIDEO_PLAYLIST("VideoPlaylist");

    companion object {
        @JvmStatic
        fun fromString(value: String?): QuadezoCatalogType {
            for (quadezoObjectType in QuadezoCatalogType.values()) {
                if (value matchesIgnoreCase quadezoObjectType.value) {
                    return quadezoObjectType
                }
            }
            // DEFAULT is also the fallback for text that matches no constant.
            return DEFAULT
        }
    }
}
