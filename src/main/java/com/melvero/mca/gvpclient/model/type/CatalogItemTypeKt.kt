/*
 * Extension functions translate a CatalogItemType into a short string code, a QuadezoContentType,
 * a MovieType or a ProductType. Each one is a plain when over the constants. Any constant a
 * function does not list falls through to an empty string or to the target's NONE or UNKNOWN
 * value.
 */
package com.melvero.mca.gvpclient.model.type

import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType

/**
 * MOVIE, SEASON, EPISODE, SERIE and GENRE take the first three letters of their enum name (MOV,
 * SEA, EPI, SER, GEN), so renaming one of these constants changes its code. BANNER, BUNDLE,
 * PLAYLIST, PERSON, ALL and UNKNOWN give an empty string.
 */
fun CatalogItemType.toContentApiTypeString(): String {
    return when (this) {
        CatalogItemType.MOVIE, CatalogItemType.SEASON, CatalogItemType.EPISODE, CatalogItemType.SERIE, CatalogItemType.GENRE -> {
            this.name.substring(0, 3)
        }
        // All three subscription kinds share SUB, so a code cannot be mapped back to a single
        // constant.
        CatalogItemType.SUBSCRIPTION, CatalogItemType.VOD_SUBSCRIPTION, CatalogItemType.LIVESUBSCRIPTION -> {
            "SUB"
        }
        CatalogItemType.LIVECHANNEL -> {
            "LCH"
        }
        CatalogItemType.LIVEPROGRAM -> {
            "LSC"
        }
        CatalogItemType.VOD_CHANNEL -> {
            "CHA"
        }
        else -> {
            ""
        }
    }
}


/**
 * LIVEPROGRAM becomes LIVESCHEDULE, and every subscription kind becomes SUBSCRIPTION. BANNER,
 * BUNDLE, PLAYLIST, VOD_CHANNEL, ALL and UNKNOWN give NONE.
 */
fun CatalogItemType.toItemType(): QuadezoContentType {
    return when (this) {
        CatalogItemType.MOVIE -> QuadezoContentType.MOVIE
        CatalogItemType.SEASON -> QuadezoContentType.SEASON
        CatalogItemType.EPISODE -> QuadezoContentType.EPISODE
        CatalogItemType.SERIE -> QuadezoContentType.SERIE
        CatalogItemType.SUBSCRIPTION, CatalogItemType.VOD_SUBSCRIPTION, CatalogItemType.LIVESUBSCRIPTION -> {
            QuadezoContentType.SUBSCRIPTION
        }
        CatalogItemType.LIVECHANNEL -> QuadezoContentType.LIVECHANNEL
        CatalogItemType.LIVEPROGRAM -> QuadezoContentType.LIVESCHEDULE
        CatalogItemType.GENRE -> QuadezoContentType.GENRE
        CatalogItemType.PERSON -> QuadezoContentType.PERSON
        else -> QuadezoContentType.NONE
    }
}

fun CatalogItemType.toMovieType(): MovieType {
    return when(this) {
        CatalogItemType.MOVIE -> MovieType.MOVIE
        CatalogItemType.SEASON -> MovieType.SEASON
        CatalogItemType.EPISODE -> MovieType.EPISODE
        CatalogItemType.SERIE -> MovieType.SERIES
        else -> MovieType.UNKNOWN
    }
}

/**
 * Only the combined SUBSCRIPTION maps to ProductType.SUBSCRIPTION; VOD_SUBSCRIPTION,
 * LIVESUBSCRIPTION and EPISODE all end as UNKNOWN.
 */
fun CatalogItemType.toProductType(): ProductType {
    return when(this) {
        CatalogItemType.MOVIE -> ProductType.MOVIE
        CatalogItemType.SEASON -> ProductType.SEASON
        CatalogItemType.SERIE -> ProductType.SERIE
        CatalogItemType.BUNDLE -> ProductType.BUNDLE
        CatalogItemType.SUBSCRIPTION -> ProductType.SUBSCRIPTION
        CatalogItemType.PLAYLIST -> ProductType.PLAYLIST
        CatalogItemType.LIVECHANNEL -> ProductType.LIVECHANNEL
        CatalogItemType.LIVEPROGRAM -> ProductType.LIVEPROGRAM
        CatalogItemType.UNKNOWN -> ProductType.UNKNOWN
        else -> ProductType.UNKNOWN
    }
}
