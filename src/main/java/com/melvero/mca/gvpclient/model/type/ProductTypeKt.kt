/*
 * Derives a ProductType from the first three characters of a product id, and narrows a ProductType
 * onto CatalogItemType.
 */
package com.melvero.mca.gvpclient.model.type

fun productTypeFromPid(pid: String?): ProductType {
    // A null id becomes a null prefix and falls to UNKNOWN, but a non-null id needs at least three
    // characters or substring throws; EPI and MOV both give MOVIE.
    return when(pid?.substring(0,3)){
        "CHA" -> ProductType.VODCHANNEL
        "MOV" -> ProductType.MOVIE
        "SEA" -> ProductType.SEASON
        "SER" -> ProductType.SERIE
        "EPI" -> ProductType.MOVIE
        "LCH" -> ProductType.LIVECHANNEL
        "LPR" -> ProductType.LIVEPROGRAM
        "SUB" -> ProductType.SUBSCRIPTION
        "LSR" -> ProductType.LIVE_SERIES
        else -> ProductType.UNKNOWN
    }
}

/**
 * CREDIT, PAYPERVIEW, RECORDING, LIVE_SERIES and VODCHANNEL are not listed and reach UNKNOWN
 * through else, so a CHA id ends as catalog type UNKNOWN.
 */
fun ProductType.toCatalogItemType():CatalogItemType= when(this) {
    ProductType.MOVIE -> CatalogItemType.MOVIE
    ProductType.BUNDLE -> CatalogItemType.BUNDLE
    ProductType.SUBSCRIPTION -> CatalogItemType.SUBSCRIPTION
    ProductType.PLAYLIST -> CatalogItemType.PLAYLIST
    ProductType.SEASON -> CatalogItemType.SEASON
    ProductType.SERIE -> CatalogItemType.SERIE
    ProductType.LIVECHANNEL -> CatalogItemType.LIVECHANNEL
    ProductType.LIVEPROGRAM -> CatalogItemType.LIVEPROGRAM
    ProductType.UNKNOWN -> CatalogItemType.UNKNOWN
    else -> CatalogItemType.UNKNOWN
}
