/*
 * Models a video-on-demand catalog entry deserialized from JSON. Many fields have defaults, and
 * the optional nested blocks are nullable. The numeric id and the movie, product and catalog
 * classifications are not stored: they are recomputed from the pid string on every access. Because
 * pid is a val, only a copy with a new pid changes them. The extension functions answer type,
 * payment and download questions without changing the item.
 */
package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.PaymentType
import com.melvero.mca.gvpclient.model.type.ProductType
import com.melvero.mca.gvpclient.util.QueryStrings

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFVoDItem(

    val pid: String = "",
    val title: String = "",
    val description: String = "",
    val duration: Int = 0,
    val isDtp: Boolean = false,
    val commercializationType: Int = CommercializationType.UNKNOWN.value(),
    val year: Int = 0,

    val availableFrom: Long?,
    val availableUntil: Long?,
    val releaseDate: Long?,
    val distributor: String?,
    val actors: List<String> = listOf(),
    val directors: List<String> = listOf(),
    val producer: BFFProducer?,
    val ageRating: BFFAgeRating?,
    val genres: List<String> = listOf(),
    val pricings: List<BFFPricing>?,
    val tags: BFFTags?,
    val subscriptions: List<BFFSubscription>?,
    val show7dAgreement: Boolean = false,
    val payment: Int = PaymentType.UNKNOWN.value(),

    val related: List<BFFRelated> = listOf(),
    val image: BFFImage?,
    val rights: BFFRight?,
    val playback: BFFPlayback?,
    val seasons: List<BFFSeason>?,
    val relevantSeason: BFFRelevantSeason?,
    val externalCatchupUrl: String?,
    val trailers: List<BFFMedia> = listOf(),

    val buttons: BFFButtons = BFFButtons(),
    val bars: BFFBars = BFFBars(),
    val errors: List<BFFError> = listOf(),

    val deviceTypes: List<String> = listOf(),
    val contentOrder: Int = 0,

    val isRelevant: Boolean = false

) : Item {

    /**
     * Reads parse pid each time with QueryStrings.parseLong. The setter is empty, so assigned
     * values are discarded.
     */
    override var id: Long
        get() = QueryStrings.parseLong(pid)
        set(value) {}

}

fun BFFVoDItem.movieType(): MovieType {
    return MovieType.fromPid(pid)
}

fun BFFVoDItem.productType(): ProductType {
    // Product and catalog types are both mapped from the same pid-derived MovieType that
    // movieType() returns.
    return ProductType.fromMovieType(MovieType.fromPid(pid))
}

/**
 * This is the only classification taken from the payment code rather than pid.
 */
fun BFFVoDItem.paymentType(): PaymentType {
    return PaymentType.fromInt(payment)
}

fun BFFVoDItem.catalogItemType(): CatalogItemType {
    return CatalogItemType.fromMovieType(MovieType.fromPid(pid))
}

// Downloadable when the item and at least one of its playback medias are DTP.
fun BFFVoDItem.isDownloadable(): Boolean {
    // Elvis binds tighter than &&, so a null playback or medias yields false. An empty medias list
    // also yields false.
    return isDtp && playback?.medias?.any { it.isDtp } ?: false
}

/**
 * Each check compares against a distinct MovieType constant, so at most one of these four is true
 * for a given pid.
 */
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
