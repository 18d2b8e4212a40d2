/*
 * Holds every field the generic details sheet needs for any catalogue item, with defaults so that
 * callers set only what a kind uses. The kind checks are computed again from the pid on each read
 * through itemTypeFromPid, so they always agree with pid and with one another. isMovieType is the
 * exception, because it reads movieType. totalSeasons defaults to -1, not 0, and the other counts
 * default to 0.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ExternalIdType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.ResultReasonType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid

/**
 * Any catalogue item (a movie, an episode, a series, a channel, a live schedule, a link...) as the generic
 * details sheet shows it and opens or plays it. Its kind comes from the pid's prefix.
 */
data class GenericCatalogItem(
    val id: Long,
    val pid: String,
    val title: String,
    val distributorName: String = "",
    val channelId: Long = 0,
    val distributorType: String = "",
    val commercializationType: CommercializationType = CommercializationType.UNKNOWN,
    val catalogItemType: CatalogItemType = CatalogItemType.UNKNOWN,
    val movieType: MovieType = MovieType.UNKNOWN,
    val images: Images? = null,
    val expirationDate: Long = 0,
    val releaseDate: Long = 0,
    val seriesName: String = "",
    val episodeNumber: Int = 0,
    val seasonNumber: Int = 0,
    val totalSeasons: Int = -1,
    val isSubscribable: Boolean = false,
    val isTvod: Boolean = false,
    val isExternalCatchupVisible: Boolean = false,
    val isPlayVisible: Boolean = false,
    val isTrailerVisible: Boolean = false,
    val resume: Int = 0,
    val duration: Int = 0,
    private val playableItem: PlayableItem? = null,
    val tagline: String = "",
    val url: String = "",
    val description: String = "",
    val catalogItemPid: String = "",
    val catalogItemDistributorName: String = "",
    val subscriptions: List<Long> = emptyList(),
    val genres: List<String> = emptyList(),
    val seriesPid: String? = null,
    val liveChannel: LiveChannel? = null,
    val contents: List<LiveSchedule> = emptyList(),
    val resultReason: ResultReasonType = ResultReasonType.DEFAULT,
    val startTime: Long = 0,
    val endTime: Long = 0,
    val externalIdType: ExternalIdType = ExternalIdType.UNKNOWN,
    val trackID: String = ""
) {
    /** The schedules of a channel item. */
    val liveSchedules: List<LiveSchedule>
        get() = contents

    // Derived from pid on every read and never stored. The link, channel, live channel, live
    // schedule and live series checks below all compare against it.
    val itemType: ItemType
        get() = itemTypeFromPid(pid)

    // Returns the same value as distributorType; distributorName is a separate field and is not
    // read here.
    val distributor: String
        get() = distributorType

    // True only when the external id type is L7D.
    val isL7D: Boolean
        get() = externalIdType == ExternalIdType.L7D

    // Reads movieType rather than the pid, so it can disagree with itemType.
    val isMovieType: Boolean
        get() = movieType == MovieType.MOVIE

    val isLiveSeriesType: Boolean
        get() = itemType == ItemType.LSR

    // playableItem is private in the constructor, so this getter is the only way to read it.
    fun getPlayableItem(): PlayableItem? = playableItem

    fun isLinkType() = itemType == ItemType.LNK

    // The property and the function share the name isLinkType. The JVM name isLinkItem gives the
    // property getter a different JVM signature from the function.
    @get:JvmName("isLinkItem")
    val isLinkType: Boolean
        get() = isLinkType()

    fun isChannelType() = itemType == ItemType.CHA

    fun isLiveChannelType() = itemType == ItemType.LCH

    fun isLiveScheduleType() = itemType == ItemType.LSC
}
