package com.melvero.mca.gvpclient.model.app

/**
 * Enum LineUpItemType
 * Classify the different items on the LineUp.
 */

enum class LineUpItemType(val value: Int) {
    /**
     * NONE uses 9, not 0, and is also the result for null or unknown values.
     */
    NONE(9),
    EDITORIAL(1),
    LAST_PLAYED(2),
    MOST_PLAYED(3),
    PLAYABLE(4),
    NON_PLAYABLE(5),
    FAVOURITE(6);

    companion object {
        fun fromInt(value: Int?): LineUpItemType {
            return LineUpItemType.values().firstOrNull { it.value == value } ?: NONE
        }
    }

}
