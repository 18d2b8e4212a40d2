/*
 * Maps each CatalogSortType to a QuadezoSortType field. UNDEFINED is the only constant not listed,
 * so it falls back to DEFAULT.
 */
package com.melvero.mca.gvpclient.model.type

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSortType

fun CatalogSortType.toSortType(): QuadezoSortType {
    return when (this) {
        CatalogSortType.TITLE -> QuadezoSortType.TITLE
        CatalogSortType.RELEASE_DATE -> QuadezoSortType.RELEASE_DATE
        CatalogSortType.PUBLICATION_DATE -> QuadezoSortType.STATUS_DATE
        CatalogSortType.AVAILABILITY_DATE -> QuadezoSortType.AVAILABLE_FROM_UTC
        CatalogSortType.LICENSE_AVAILABILITY_END -> QuadezoSortType.AVAILABLE_UNTIL_UTC
        CatalogSortType.POPULARITY -> QuadezoSortType.VIEWS
        CatalogSortType.EDITORIAL_RATING -> QuadezoSortType.PROMOTIONAL_RATING
        CatalogSortType.MOST_RATED -> QuadezoSortType.AVERAGE_RATING
        // EPISODE_ORDER, SEASON_ORDER and PROMOTED all sort by CONTENT_ORDER, and POPULARITY and
        // RELEVANCE both sort by VIEWS, so the mapping cannot be reversed.
        CatalogSortType.EPISODE_ORDER -> QuadezoSortType.CONTENT_ORDER
        CatalogSortType.SEASON_ORDER -> QuadezoSortType.CONTENT_ORDER
        CatalogSortType.RELEVANCE -> QuadezoSortType.VIEWS
        CatalogSortType.PROMOTED -> QuadezoSortType.CONTENT_ORDER
        CatalogSortType.DURATION -> QuadezoSortType.DURATION
        else -> QuadezoSortType.DEFAULT
    }
}
