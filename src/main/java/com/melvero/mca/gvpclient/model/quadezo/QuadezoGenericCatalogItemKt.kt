/*
 * Extension functions that prepare parsed catalog items and map them into app models. compact
 * fills derived fields on each item in place, reading the device type from the Koin root scope.
 * toLiveSchedule and toLiveSeries then copy the item's fields into LiveSchedule and LiveSeries,
 * using empty strings or lists where values are missing.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.debug.KoinProvider
import app.di3.ConfigKeys
import provider.ValueProvider
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.type.ExternalIdType
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType
import com.melvero.mca.gvpclient.model.type.fromQuadezoCommercializationTypeString

/**
 * Compacts each element in place; a null list is skipped, and null elements are ignored by the
 * nullable-receiver overload below.
 */
fun List<QuadezoGenericCatalogItem?>?.compact() {
    this?.forEach { it.compact() }
}

/**
 * Mutates the receiver and returns Unit. baseCompact runs for every item, but the derived fields
 * below are only filled when the item is not live type.
 */
fun QuadezoGenericCatalogItem?.compact() {
    this?.apply {
        baseCompact()

        if(!isLiveType()) {

            providerId = getProviderId(relations)

            // Resolved from the Koin root scope under the device-type key on every call, then
            // invoked to get its current string.
            val deviceType: String = KoinProvider.koin.scopeRegistry.rootScope.get<ValueProvider<String>>(ConfigKeys.deviceTypeAsStringKey)()
            aftdQualities = getAftdQualities(attributes, deviceType)

            descriptorsString = getDescriptorsString(attributes)
            // An unparseable pid gives -1 here, the same as in toLiveSchedule.
            ageRating = QueryParams.parsePid(ageRatingPid)
            genres = getGenres(relations)?.map { it.name }
            subscriptions = getSubscriptionIDs(relations)
            commercializationType = fromQuadezoCommercializationTypeString(commercializationTypeStr)
            externalIdType = ExternalIdType.fromInt(externalTypeId)

            // Only live-external and L7D-external items take startTime and endTime; other items
            // keep their existing start and end.
            if(isLiveExternal() || isL7DExternal()){
                start = startTime
                end = endTime
            }
        }
    }
}

/**
 * A null receiver gives false. Otherwise the item needs isDtp plus at least one non-null media
 * passing isValidForDtp, so an empty medias list gives false.
 */
fun QuadezoGenericCatalogItem?.isDownloadable(): Boolean = this?.run {

    isDtp && medias.any { it != null && it.isValidForDtp() }

} ?: false

/**
 * Live-external items count as live here, yet compact still processes them because it only skips
 * live-type items.
 */
fun QuadezoGenericCatalogItem.isLive() = isLiveType() || isLiveExternal()

fun QuadezoGenericCatalogItem.toLiveSchedule(): LiveSchedule{

    // Falls back to the channel id string when the live channel pid can't be parsed
    val channelPidNumber = QueryParams.parsePid(liveChannelPid).let {
        // The -1 from parsePid counts as a failed parse. A non-numeric channelIdStr gives -1.
        if(it == -1L && !channelIdStr.isNullOrEmpty())
            // For example, channelIdStr "42" yields 42.
            channelIdStr?.toLongOrNull() ?: -1L
        else
            it
    }

    val images = _images?.toImages()

    // parentPid 0, liveChannelMode NONE and restriction false are fixed values. description falls
    // back to shortDescription, then "". genrePids prefers the item's own list, reparsed and
    // rejoined, then pids from relations, then "".
    return LiveSchedule(
        parentPid = 0L,
        pid = QueryParams.parsePid(pid),
        epgProgramPid = QueryParams.parsePid(epgProgramPid),
        channelPid = channelPidNumber,
        title = title ?: "",
        shortDescription = shortDescription ?: "",
        description = description ?: shortDescription ?: "",
        start = start,
        end = end,
        ageRating = QueryParams.parsePid(ageRatingPid),
        images = images,
        coverImageUrl = images?.coverImageUrl ?: "",
        videoFrameUrl = images?.videoFrameUrl ?: "",
        bannerImageUrl = images?.bannerImageUrl ?: "",
        epgNetworkDvrFlag = epgNetworkDvrFlag,
        epgSerieId = epgSerieId,
        epgSeasonNumber = seasonNumber.toInt(),
        epgProgramType = getEpgProgramType(attributes),
        genrePids = genrePids?.let { QueryParams.joinItems(QueryParams.parsePids(it)) } ?: relations?.let { getGenresPidsAsString(it) } ?: "",
        forbiddenTechnology = ForbiddenTechnologyType.fromInt(forbiddenTechnology),
        isCPVRDisable = isCPVRDisable(attributes),
        liveChannelMode = LiveChannelMode.NONE,
        descriptorsString = getDescriptorsString(attributes),
        backoutTargetsString = getBackoutTargetsAsString(attributes),
        backoutAreasString = getBackoutAreasAsString(attributes),
        restriction = false,
        assetId = trackId ?: "",
        epgSeriesPid = seriesPid ?: "",
        genres = getGenres(relations)?.map { it.name } ?: listOf(),
        showUp = !isSoDisabled,
        year = year,
        directorPids = relations?.directorPids ?: listOf(),
        actorPids = relations?.actorPids ?: listOf(),
        isAgeReviewed = isAgeReviewed
    )
}

/**
 * Returns null unless isLiveSeriesType; pid is passed on without parsing.
 */
fun QuadezoGenericCatalogItem.toLiveSeries(): LiveSeries? =
    if(isLiveSeriesType())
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
            commercializationType = commercializationType
        )
    else
        null

/**
 * Maps each item, keeping order and size.
 */
fun List<QuadezoGenericCatalogItem>.toLiveSchedule() = map { it.toLiveSchedule() }
