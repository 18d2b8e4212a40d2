/*
 * Converts among item types, pids, movie types, catalogue item types and product types. Kinds a
 * conversion does not cover fall back to NONE or UNKNOWN instead of failing, and several
 * conversions go through MovieType for the VoD kinds.
 */
@file:JvmName("ItemTypeKt")

package com.melvero.mca.gvpclient.model.type

/**
 * The item type named by a pid's three-letter prefix ("MOV123" gives MOV); NONE for a short, null or unknown pid.
 */
fun itemTypeFromPid(pid: String?): ItemType =
    pid?.takeIf { it.length >= 3 }?.let { prefix -> ItemType.values().firstOrNull { it.name == prefix.substring(0, 3) } }
        ?: ItemType.NONE

/**
 * This receiver form of the same lookup gets its own JVM name, so it does not clash with the
 * top-level function's identical static signature.
 */
@JvmName("itemTypeOfPid")
fun String?.itemTypeFromPid(): ItemType = itemTypeFromPid(this)

/**
 * MOV with 123 gives "MOV123"; NONE gives just "123".
 */
fun ItemType.getPid(id: Long): String = if (this != ItemType.NONE) name + id else id.toString()

fun ItemType.toMovieType(): MovieType = when (this) {
    ItemType.MOV -> MovieType.MOVIE
    ItemType.SER -> MovieType.SERIES
    ItemType.SEA -> MovieType.SEASON
    ItemType.EPI -> MovieType.EPISODE
    else -> MovieType.UNKNOWN
}

/**
 * SUB, LCH and CHA map directly; any other type goes through its movie type, so EPI becomes
 * CatalogItemType.fromMovieType(EPISODE) and NONE goes via UNKNOWN.
 */
fun ItemType.toCatalogItemType(): CatalogItemType = when (this) {
    ItemType.SUB -> CatalogItemType.SUBSCRIPTION
    ItemType.LCH -> CatalogItemType.LIVECHANNEL
    ItemType.CHA -> CatalogItemType.VOD_CHANNEL
    else -> CatalogItemType.fromMovieType(toMovieType())
}

/**
 * Unlike toCatalogItemType, CHA has no case here, so it falls through to
 * ProductType.fromMovieType(UNKNOWN).
 */
fun ItemType.toProductType(): ProductType = when (this) {
    ItemType.SUB -> ProductType.SUBSCRIPTION
    ItemType.LCH -> ProductType.LIVECHANNEL
    else -> ProductType.fromMovieType(toMovieType())
}

fun itemTypeFromMovieType(movieType: MovieType?): ItemType = when (movieType) {
    MovieType.MOVIE -> ItemType.MOV
    MovieType.SERIES -> ItemType.SER
    MovieType.SEASON -> ItemType.SEA
    MovieType.EPISODE -> ItemType.EPI
    else -> ItemType.NONE
}

/**
 * No branch here returns EPI, so EPI.toProductType() never maps back to EPI.
 */
fun itemTypeFromProductType(productType: ProductType?): ItemType = when (productType) {
    ProductType.MOVIE -> ItemType.MOV
    ProductType.SERIE -> ItemType.SER
    ProductType.SEASON -> ItemType.SEA
    ProductType.SUBSCRIPTION -> ItemType.SUB
    ProductType.LIVECHANNEL -> ItemType.LCH
    else -> ItemType.NONE
}

@JvmName("itemTypeOfProductType")
fun ProductType?.itemTypeFromProductType(): ItemType = itemTypeFromProductType(this)

/**
 * The three subscription kinds all collapse to SUB; other non-null kinds go through MovieType.
 */
fun CatalogItemType?.itemTypeFromCatalogItemType(): ItemType = when (this) {
    CatalogItemType.SUBSCRIPTION, CatalogItemType.VOD_SUBSCRIPTION, CatalogItemType.LIVESUBSCRIPTION -> ItemType.SUB
    CatalogItemType.LIVECHANNEL -> ItemType.LCH
    CatalogItemType.VOD_CHANNEL -> ItemType.CHA
    null -> ItemType.NONE
    else -> itemTypeFromMovieType(MovieType.fromCatalogItemType(this))
}

/** The product that a title of this kind is sold as (the purchase dialog's product type). */
fun MovieType.toProductType(): ProductType = ProductType.fromMovieType(this)
