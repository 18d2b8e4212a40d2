// The catalogue item helpers joined to the built Java model (QuadezoGenericCatalogItem.compact and its fields);
// QuadezoGenericCatalogItemKt.kt, written against a newer model, stays beside it out of the build.
package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.type.ExternalIdType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import app.util.QueryParams
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType

/**
 * A null list does nothing, and null elements go to the nullable compact, which skips them.
 */
fun List<QuadezoGenericCatalogItem?>?.compact() {
    this?.forEach { it.compact() }
}

/**
 * Fills derived fields on the item in place through the model's own compaction; a null item does nothing.
 */
fun QuadezoGenericCatalogItem?.compact() {
    this?.let { QuadezoGenericCatalogItem.compact(it) }
}

/**
 * A page of links, each through the model's link compaction; a null list or link does nothing.
 */
@JvmName("compactLinks")
fun List<QuadezoLink?>?.compact() {
    this?.forEach { link -> link?.let { QuadezoLink.compact(it) } }
}

/**
 * Product dependencies, each through the model's own compaction; a null list or item does nothing.
 */
@JvmName("compactCommercializationItems")
fun List<QuadezoCommercializationItem?>?.compact() {
    this?.forEach { item -> item?.let { QuadezoCommercializationItem.compact(it) } }
}

/**
 * The call form of the catalogue data sources: compacts each item of a page's list in place.
 */
@JvmName("compactItems")
fun compact(items: List<QuadezoGenericCatalogItem?>?) = items.compact()

/**
 * A menu page's channels, each through the model's channel compaction with the client's configuration.
 */
@JvmName("compactChannels")
fun compact(channels: List<QuadezoChannel?>?) {
    channels?.forEach { channel -> channel?.let { QuadezoChannel.compactChannel(it, GVPClient.getConfiguration()) } }
}

fun QuadezoGenericCatalogItem.toLiveSchedule(): LiveSchedule{

    // Falls back to the channel id string when the live channel pid can't be parsed
    val channelPidNumber = QueryParams.parsePid(liveChannelPid).let {
        // The -1 from parsePid counts as a failed parse. A non-numeric channelIdStr gives -1.
        if(it == -1L && !channelIdStr.isNullOrEmpty())
            channelIdStr?.toLongOrNull() ?: -1L
        else
            it
    }

    val images = this.images?.toImages()

    // Genre pids come from genrePids first, then from relations, then default to an empty string.
    return LiveSchedule(
        _id = QueryParams.parsePid(pid),
        epgProgramId = QueryParams.parsePid(epgProgramPid),
        channelId = channelPidNumber,
        name = title ?: "",
        shortDescription = shortDescription ?: "",
        detailDescription = detailDescription ?: shortDescription ?: "",
        startTime = start,
        endTime = end,
        ageRating = QueryParams.parsePid(ageRatingPid),
        images = images,
        coverImageUrl = images?.coverImageUrl ?: "",
        videoFrameImageUrl = images?.videoFrameUrl ?: "",
        bannerImageUrl = images?.bannerImageUrl ?: "",
        epgNetworkDvrFlag = epgNetworkDvrFlag,
        epgSeriesId = epgSerieId,
        epgSeasonNumber = seasonNumber.toInt(),
        epgProgramType = attributes?.programTypes?.joinToString(",") ?: "",
        epgProgramGenre = genrePids?.let { QueryParams.parsePids(it).joinToString(",") } ?: relations.getGenresPidsAsString(),
        forbiddenTechnology = ForbiddenTechnologyType.fromInt(forbiddenTechnology),
        cpvrDisable = attributes?.cpvrDisable?.joinToString(",").equals("true", true),
        channelMode = LiveChannelMode.NONE,
        trackId = trackId ?: "",
        genres = relations.getGenres()?.map { it.name } ?: listOf(),
        year = year.toLong()
    )
}

fun List<QuadezoGenericCatalogItem>.toLiveSchedule() = map { it.toLiveSchedule() }

/** A live schedule item: its pid names a live schedule (LSC). */
fun QuadezoGenericCatalogItem.isLiveType(): Boolean = itemTypeFromPid(pid) == ItemType.LSC

val QuadezoGenericCatalogItem.isLiveType: Boolean
    @JvmName("isLiveTypeOf") get() = isLiveType()

/** A live series item (LSR or LSE pid). */
fun QuadezoGenericCatalogItem.isLiveSeriesType(): Boolean = itemTypeFromPid(pid).let { it == ItemType.LSR || it == ItemType.LSE }

/** An external live item (ExternalIdType LIVE). */
fun QuadezoGenericCatalogItem.isLiveExternal(): Boolean = ExternalIdType.fromInt(externalTypeId) == ExternalIdType.LIVE

/** An external catch-up item (ExternalIdType L7D). */
fun QuadezoGenericCatalogItem.isL7DExternal(): Boolean = ExternalIdType.fromInt(externalTypeId) == ExternalIdType.L7D

/**
 * Returns null unless the item is a live-series type.
 */
fun QuadezoGenericCatalogItem.toLiveSeries(): LiveSeries? =
    if (isLiveSeriesType())
        LiveSeries(
            pid = pid,
            title = title ?: "",
            distributor = distributor ?: "",
            releaseDate = releaseDate,
            videoFrameImageUrl = videoFrameImageUrl ?: "",
            editorialImageUrl = editorialImageUrl ?: "",
            trackId = trackID ?: "",
            type = type,
            subscriptions = subscriptions,
            productType = productType,
            commercializationType = (this as CommercializationItem).commercializationType
        )
    else
        null
