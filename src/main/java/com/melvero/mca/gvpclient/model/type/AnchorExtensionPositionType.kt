/*
 * Converts a position string to a constant by testing each value with matchesIgnoreCase in
 * declaration order; no match gives NONE.
 */
package com.melvero.mca.gvpclient.model.type

import app.util.matchesIgnoreCase
import kotlin.jvm.JvmStatic

enum class AnchorExtensionPositionType (val value: String) {
    NONE(""),
    BOTTOM("Bottom"),
    TOP("Top");

    companion object {
        /**
         * Lets Java callers invoke fromString statically.
         */
        @JvmStatic
        fun fromString(value: String?): AnchorExtensionPositionType {
            values().forEach {
                if (value.matchesIgnoreCase(it.value)) {
                    return it
                }
            }
            return NONE
        }
    }
}
