/*
 * Holds one content item's metadata as an immutable value. Every one of its thirty properties is
 * nullable and has no default, so each constructor call must pass all thirty arguments, with null
 * marking absent data.
 */
package com.lordalin.video.stv.common.model

/**
 * trailers and videos both use ContentVideo, so each trailer or video carries its own ContentAudio
 * list. As a data class, equals and hashCode compare all thirty properties.
 */
data class Content (
    val actors: String?,
    val ageRating: AgeRating?,
    val audios: String?,
    val banners: List<Banner>?,
    val transparentCatchupProvider: Int?,
    val commercialization: Int?,
    val cover: Cover?,
    val description: String?,
    val directors: String?,
    val distributor: String?,
    val duration: Int?,
    val genres: String?,
    val id: String?,
    val inCatalogUntil: Long?,
    val is4K: Boolean?,
    val isHD: Boolean?,
    val maxQualityAllowed: Int?,
    val name: String?,
    val originalName: String?,
    val producer: Producer?,
    val rating: Double?,
    val shortDescription: String?,
    val subscriptionIds: List<String>?,
    val subtitleSources: List<Any>?,
    val subtitles: String?,
    val trailers: List<ContentVideo>?,
    val type: String?,
    val videos: List<ContentVideo>?,
    val views: Int?,
    val year: Int?
)
