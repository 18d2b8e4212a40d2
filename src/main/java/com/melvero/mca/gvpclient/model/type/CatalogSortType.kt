package com.melvero.mca.gvpclient.model.type

import kotlin.jvm.JvmStatic

enum class CatalogSortType (val value: Int) {
    UNDEFINED(-1),  // Default
    PROMOTED(0),  // Promoted ranking
    TITLE(1),  // Alphabetical title
    RELEASE_DATE(2),  // Release date
    PUBLICATION_DATE(3),  // Publication date
    AVAILABILITY_DATE(4),  // Available or visible from date
    POPULARITY(5),  // Popularity
    EDITORIAL_RATING(6),  // Editorial ranking
    MOST_RATED(7),  // Most rated
    DURATION(8),  // Duration
    LICENSE_AVAILABILITY_END(9),
    /**
     * Values jump from 9 to 20, so they are fixed codes, not ordinal positions.
     */
    EPISODE_ORDER(20),  // Episode Order.
    SEASON_ORDER(21),  // Season Order
    RELEVANCE(22);

    companion object {
        /**
         * Null or any unlisted number, e.g. 10, gives UNDEFINED (-1).
         */
        @JvmStatic
        fun fromInt(value: Int?): CatalogSortType {
            for (e in CatalogSortType.values()) {
                if (value != null && e.value == value) {
                    return e
                }
            }
            return UNDEFINED
        }
    }
}
