/*
 * Extension helpers read pid lists from a relations object and turn them into genres, numeric ids,
 * pricing models or a provider id; the genre and pricing lookups take their repositories from the
 * Koin container.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.joinItems
import app.util.parsePid
import app.util.parsePids
import com.melvero.mca.gvpclient.model.app.Genre
import com.melvero.mca.gvpclient.model.app.Pricing
import app.genres.GenreRepository
import app.pricing.PricingRepository
import app.debug.KoinProvider

/**
 * Get genres from pids
 */
fun QuadezoRelations?.getGenres(): List<Genre>? {
    if (this == null) {
        return null
    }
    // genrePids may still be null here and is passed to the repository unchanged.
    return KoinProvider.getKoin().get<GenreRepository>()
            .fetchGenresByPids(this.genrePids)
}

fun QuadezoRelations?.getGenresPidsAsString(): String {
    return if (this?.genrePids != null) joinItems(parsePids(this.genrePids)) else ""
}

/**
 * Fetch media ids
 */
fun QuadezoRelations?.getMediaIDs(): List<Long> {
    return this?.mediaPids?.map {
        // Only the text before the first underscore goes to parsePid, e.g. "42_HD" passes "42".
        if (it.indexOf("_") != -1) it.substring(0, it.indexOf("_")).parsePid() else it.parsePid()
    } ?: listOf()
}

/**
 * Fetch subscription ids
 */
fun QuadezoRelations?.getSubscriptionIDs(): List<Long> {
    return if (this != null) parsePids(this.productDependenciesPids) else listOf()
}


/**
 * Fetch pricings
 */
fun QuadezoRelations?.getPricingModels(): List<Pricing> {
    // Unlike the other helpers, this queries the repository even for a null receiver, passing null
    // pids.
    return KoinProvider.getKoin().get<PricingRepository>()
        .getPricings(this?.pricingModelPids).orEmpty()
}

fun QuadezoRelations?.getProviderId(): Long {
    // Only the first provider pid is used; a null or empty list gives -1.
    return this?.providerPids?.let {
        if (it.isNotEmpty()) {
            it[0].parsePid()
        } else -1L
    } ?: -1L
}
