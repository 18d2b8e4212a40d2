package com.melvero.mca.gvpclient.model.bff

import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType

fun BFFVoDItem.movieType(): MovieType {
    return MovieType.fromPid(pid)
}

/**
 * Product, catalog and series/season/episode/movie checks all go through MovieType.fromPid, so
 * they follow pid.
 */
fun BFFVoDItem.productType(): ProductType {
    return ProductType.fromMovieType(MovieType.fromPid(pid))
}

fun BFFVoDItem.paymentType(): PaymentType {
    return PaymentType.fromInt(payment)
}

fun BFFVoDItem.catalogItemType(): CatalogItemType {
    return CatalogItemType.fromMovieType(MovieType.fromPid(pid))
}

// Downloadable when the item and at least one of its playback medias are DTP.
fun BFFVoDItem.isDownloadable(): Boolean {
    // A null playback or medias yields false through the elvis, and an empty medias list also
    // gives false.
    return isDtp && playback?.medias?.any { it.isDtp } ?: false
}

fun BFFVoDItem.isSeriesType(): Boolean {
    return MovieType.fromPid(pid) == MovieType.SERIES
}

fun BFFVoDItem.isSeasonType(): Boolean {
    return MovieType.fromPid(pid) == MovieType.SEASON
}

fun BFFVoDItem.isEpisodeType(): Boolean {
    return MovieType.fromPid(pid) == MovieType.EPISODE
}

fun BFFVoDItem.isMovieType(): Boolean {
    return MovieType.fromPid(pid) == MovieType.MOVIE
}
