package com.melvero.mca.gvpclient.model.app

import app.SessionFacade
import util.parsePid
import com.melvero.mca.gvpclient.model.app.mappers.toPlayableItem
import com.melvero.mca.gvpclient.model.app.mappers.toVoDAgeRating
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFRecordingSeriesDetail
import com.melvero.mca.gvpclient.model.bff.isEntireSeries
import com.melvero.mca.gvpclient.model.bff.getExpirationDate
import com.melvero.mca.gvpclient.model.bff.isPlayVisible
import com.melvero.mca.gvpclient.model.bff.toLabels
import com.melvero.mca.gvpclient.model.bff.toLiveChannel
import com.melvero.mca.gvpclient.model.bff.toPricing
import com.melvero.mca.gvpclient.model.bff.toPVRRecordingSchedule
import com.melvero.mca.gvpclient.model.bff.toTags
import com.melvero.mca.gvpclient.model.entities.DistributorEntity
import com.melvero.mca.gvpclient.model.interfaces.VideoFrameItem
import com.melvero.mca.gvpclient.model.toLiveChannelStatus
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ExternalIdType
import com.melvero.mca.gvpclient.model.type.ImageType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType
import com.melvero.mca.gvpclient.model.type.ResultReasonType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid
import strings.beforeDelimiter
import strings.beforeLastDelimiter

/**
 * Only LSC items and items with a LIVE external id get a real state. The window is half-open,
 * [startTime, endTime). For example, with start 100 and end 200, now 150 is ON_NOW and now 200 is
 * EXPIRED.
 */
fun CoverContent?.getAiringState(): LiveSchedule.LiveProgramAiringState {
    return if(this == null || !this.isLive())
        LiveSchedule.LiveProgramAiringState.UNKNOWN
    else {
        val now = SessionFacade.currentTimeInSeconds()
        val startTime = this.startTime
        val endTime = this.endTime

        when {
            // A time of 0 means no emission date was given, so the state cannot be known.
            startTime == 0L || endTime == 0L -> LiveSchedule.LiveProgramAiringState.UNKNOWN

            now < endTime && startTime <= now -> LiveSchedule.LiveProgramAiringState.ON_NOW

            now < startTime -> LiveSchedule.LiveProgramAiringState.UPCOMING

            now >= endTime -> LiveSchedule.LiveProgramAiringState.EXPIRED

            else -> LiveSchedule.LiveProgramAiringState.UNKNOWN
        }
    }
}

/**
 * This uses the same half-open window as getAiringState. If entries overlap, the first one in list
 * order wins, and an empty list gives null.
 */
fun List<CoverContent>.getContentOnTime(timestampInSeconds: Long): CoverContent? {
    return this.firstOrNull { timestampInSeconds < it.endTime && it.startTime <= timestampInSeconds }
}

//@LiveScheduleOnNow Getters
fun CoverContent.getOnNowSchedule(): CoverContent? {
    return if (this.isLiveChannelType())
        this.liveSchedules.getContentOnTime(SessionFacade.currentTimeInSeconds())
    else
        null
}

//region boolean methods

fun CoverContent.hasEditorialImage(): Boolean {
    return this.image?.type == ImageType.BANNER && this.image?.url?.isEmpty() == false
}

//region @ItemType Getters
fun CoverContent.isBannerType(): Boolean {
    return this.itemType == ItemType.NONE
}

fun CoverContent.isEpisodeType(): Boolean {
    return this.itemType == ItemType.EPI
}

/**
 * Catch-up is recognised either from the commercialization type or from the L7D external id.
 */
fun CoverContent.isL7D(): Boolean {
    return this.isNetworkCatchup() || this.isL7DExternal()
}

fun CoverContent.isL7DExternal(): Boolean {
    return this.externalIdType == ExternalIdType.L7D
}

fun CoverContent.isLinkType(): Boolean {
    return this.itemType == ItemType.LNK
}

fun CoverContent.isLive(): Boolean {
    return this.isLiveScheduleType() || this.isLiveExternal()
}

fun CoverContent.isLiveChannelType(): Boolean {
    return this.itemType == ItemType.LCH
}

fun CoverContent.isLiveExternal(): Boolean {
    return this.externalIdType == ExternalIdType.LIVE
}

fun CoverContent.isLiveScheduleType(): Boolean {
    return this.itemType == ItemType.LSC
}

fun CoverContent.isLiveSeriesType(): Boolean {
    return this.itemType == ItemType.LSR
}

fun CoverContent.isMovieType(): Boolean {
    return this.itemType == ItemType.MOV
}

fun CoverContent.isNetworkCatchup(): Boolean {
    return this.commercializationType == CommercializationType.NETWORK_CATCHUP
}

fun CoverContent.isRecording(): Boolean {
    return this.isRecordingType() || this.isRecordingSeriesType() || this.isRecordingSeasonType()
}

fun CoverContent.isRecordingSeasonType(): Boolean {
    return this.itemType == ItemType.RSE
}

fun CoverContent.isRecordingSeriesType(): Boolean {
    return this.itemType == ItemType.RSR
}

fun CoverContent.isRecordingType(): Boolean {
    return this.itemType == ItemType.REC
}

fun CoverContent.isSeasonType(): Boolean {
    return this.itemType == ItemType.SEA
}

fun CoverContent.isSeriesType(): Boolean {
    return this.itemType == ItemType.SER
}

fun CoverContent.isVoD(): Boolean {
    // Anything that is not network catch-up counts as VoD, including items whose commercialization
    // type is unknown.
    return this.commercializationType != CommercializationType.NETWORK_CATCHUP
}
//endregion

fun CoverContent?.log() =
    this?.let { "[CoverContent ID: ${it.id} NAME: ${it.title}]" }
            ?: "[CoverContent is NULL]"

//endregion

fun List<CoverContent>.removeExpiredContents(): List<CoverContent> {
    // An item is kept only while endTime is strictly after now, so an item ending exactly now is
    // dropped. The clock is read once per element.
    return this.filter { it.endTime > SessionFacade.currentTimeInSeconds() }
}

/**
 * Each season of the series becomes one item that carries the series title, logo, image and pid. A
 * missing series or season list gives an empty list.
 */
fun BFFRecordingSeriesDetail.seasonsToCoverContentList(): List<CoverContent> {
    val seasonList = mutableListOf<CoverContent>()

    this.serie?.let { serie ->
        serie.seasons?.forEach { bffSeason ->
            seasonList.add(
                    CoverContent(
                            id = bffSeason.id,
                            pid = bffSeason.pid,
                            seriesName = serie.title,
                            seasonNumber = bffSeason.seasonNumber,
                            isEntireSeries = serie.isEntireSeries,
                            recordingSeriesPid = serie.pid,
                            logo = serie.logo?.let { it.toLogoItem() },
                            image = serie.image?.let { it.toImage() },
                            isFuture = bffSeason.isFuture,
                            isHomeBlocked = serie.isHomeBlocked
                    )
            )
        }
    }

    return seasonList
}

//region protect recording related
fun CoverContent.setProtected(isProtected: Boolean) {
    if (isLive())
        recording?.isProtected = isProtected
    else
        this.recordingIsProtected = isProtected

    this.actions.protect = !isProtected
    this.actions.unprotect = isProtected
}
//endregion

fun CoverContent.showFilteredImage() = when(itemType) {
    // Recordings that are scheduled or notified always show the filtered image. Other recordings
    // show it only while their start time is still in the future.
    ItemType.REC -> when(recordingState) {
        PVRRecordingStateType.SCHEDULED -> true
        PVRRecordingStateType.NOTIFIED -> true
        else -> startTime > SessionFacade.currentTimeInSeconds()
    }
    // Recording series and seasons use the isFuture flag from the backend.
    ItemType.RSR,
    ItemType.RSE -> isFuture
    else -> false
}

/**
 * The title is passed for both name arguments of Channel.
 */
fun CoverContent.toChannel() = Channel(id, pid, title, title, images.toImages())

fun BFFItem.toCoverContent(
        getDistributor: (String?) -> DistributorEntity?,
        channel: LiveChannel? = null
): CoverContent {
    // A missing emission date leaves startTime and endTime at 0, which getAiringState reports as
    // UNKNOWN and removeExpiredContents drops.
    val content = CoverContent(
            id = id,
            pid = pid,
            title = title,
            tagline = tagline,
            image = this.image?.toImage(),
            logo = this.logo?.toLogoItem(),
            genres = this.genres,
            // one entry per subscription, each parsed from the item's own pid
            subscriptions = this.subscriptions?.map { pid.parsePid() } ?: emptyList(),
            commercializationType = CommercializationType.fromInt(commercializationType),
            distributor = this.distributor ?: "",
            seriesName = this.seriesName,
            seasonNumber = this.seasonNumber,
            episodeNumber = this.episodeNumber,
            isSubscribable = this.triangles.isSubscribable,
            isTvod = this.triangles.isTvod,
            isExternalCatchupVisible = this.buttons.isExternalCatchupVisible,
            isTrailerVisible = this.buttons.isTrailerVisible,
            isPurchaseVisible = this.buttons.isPurchaseVisible,
            isSubscribeVisible = this.buttons.isSubscribeVisible,
            duration = this.duration,
            startTime = this.emissionDate?.start ?: 0,
            endTime = this.emissionDate?.end ?: 0,
            description = this.description,
            seriesId = this.seriesId,
            seriesPid = this.seriesPid,
            externalIdType = ExternalIdType.fromInt(this.externalTypeId),
            resultReasonType = ResultReasonType.fromInt(this.resultReason),
            isHomeBlocked = this.isHomeBlocked,
            tags = this.tags?.toTags() ?: Tags(),
            labels = this.bars.toLabels(),
            ageRating = this.ageRating?.toVoDAgeRating(),
            descriptors = this.descriptors,
            pricings = this.pricings?.toPricing() ?: emptyList(),
            recordingDuration = this.recordingDuration,
            recordingDeleteTime = this.recordingDeleteTime,
            recordingState = PVRRecordingStateType.fromInt(this.recordingState),
            recordingIsConflicted = this.isConflicted,
            recordingIsProtected = this.isProtected,
            recordingSeriesPid = this.recordingSeriesPid,
            programId = this.programId,
            programName = this.programName,
            isEntireSeries = this.isEntireSeries(),
            warningsAndErrors = WarningsAndErrors(
                    hideOnCancelledBar = this.bars.isCanceledVisible,
                    hideOnNonPlayableBar = this.bars.isNonPlayableVisible,
                    showExpirationBar = this.bars.isExpirationVisible
            ),
            seasonsCount = this.seasonsCount,
            recordingActions = RecordingActions(
                    showScheduleDetail = this.buttons.isScheduleDetailVisible,
                    playVisible = this.buttons.isPlayVisible(),
                    protect = itemTypeFromPid(this.pid) == ItemType.RSR,
                    unprotect = this.buttons.isRecordingProtectSingleVisible,
                    protectEntireChannel = this.buttons.isRecordingUnprotectSingleVisible,
                    removeSingle = this.buttons.isRecordingDeleteSingleVisible && !this.isEntireSeries(),
                    removeSeries = this.buttons.isRecordingDeleteSeriesVisible,
                    removeEntireSeries = this.buttons.isRecordingDeleteSingleVisible && this.isEntireSeries(),
                    cancelSingle = this.buttons.isRecordingCancelSingleVisible && !this.isEntireSeries(),
                    cancelSerie = this.buttons.isRecordingCancelSeriesVisible,
                    cancelEntireSeries = this.buttons.isRecordingCancelSingleVisible && this.isEntireSeries(),
                    recordSingle = this.buttons.isRecordingSingleVisible && this.seriesId <= 0,
                    recordSeries = this.buttons.isRecordingSeriesVisible,
                    recordSingleEntire = this.buttons.isRecordingSingleVisible && this.seriesId > 0
            ),
           isFuture = isFuture,
            isFFRWBlockedInCDVR = isFFRWBlockedInCDVR
    )

    // Catch-up items also get a release date, which is 0 when absent. When the item has no logo
    // image, the logo URL comes from the distributor looked up by the logo title, or becomes "" if
    // none is found.
    if (content.isL7D()) {
        content.releaseDate = this.releaseDate ?: 0
        if (this.logo?.image?.url.isNullOrEmpty()) {
            val distr = getDistributor(this.logo?.title)
            content.logo?.imageUrl = distr?.channelImageUrl ?: ""
        }
    }

    when (content.itemType) {
        ItemType.MOV -> {
            content.playVisible = this.buttons.isPlayVisible()
            content.expirationDate = this.getExpirationDate()
            content.resume = this.playback?.resume?.time ?: 0
            content.canWatch = this.rights?.canWatch ?: false
            content.playableItem = this.toPlayableItem(null)
        }
        ItemType.EPI -> {
            content.playVisible = this.buttons.isPlayVisible()
            content.expirationDate = this.getExpirationDate()
            content.resume = this.playback?.resume?.time ?: 0
            content.canWatch = this.rights?.canWatch ?: false
            content.playableItem = this.toPlayableItem(
                    null,
                    seriesId = content.seriesId,
                    seasonNumber = content.seasonNumber.toLong(),
                    seriesName = content.seriesName
            )
        }
        // The series itself is the default playable item. When there is a relevant episode, play
        // state and the playable item come from that episode, with the series id and title as its
        // series data.
        ItemType.SER -> {
            content.playableItem = this.toPlayableItem(null)
            this.relevantEpisode?.let {episode ->
                content.playVisible = episode.buttons.isPlayVisible()
                // The expiration date is read from the series, not from the episode.
                content.expirationDate = this.getExpirationDate()
                content.resume = episode.playback?.resume?.time ?: 0
                content.canWatch = episode.rights?.canWatch ?: false
                content.playableItem = episode.toPlayableItem(
                        null,
                        seriesId = content.id,
                        seasonNumber = episode.seasonNumber.toLong(),
                        seriesName = content.title
                )
            }
        }

        // we don't use seasons as playable items
        ItemType.SEA -> {
            content.playableItem = null
        }

        ItemType.LSR -> {
            content.playableItem = null
        }

        // Each child schedule is mapped with this channel as its channel, so every entry in
        // liveSchedules carries the parent LCH.
        ItemType.LCH -> {
            content.liveSchedules = this.contents.toList().toCoverContentList(getDistributor, this@toCoverContent.toLiveChannel())
        }
        // This branch runs after startTime and endTime are set in the constructor, so
        // getAiringState sees the real emission window. liveChannel is set first because the
        // recording schedule is built from it.
        ItemType.LSC -> {

            // A channel passed in by the caller, such as the parent LCH when mapping its
            // schedules, wins over the item's own liveChannel.
            content.liveChannel = channel ?: this.liveChannel?.toLiveChannel()
            content.recording = this.toPVRRecordingSchedule(content.liveChannel)?.apply {
                // The recording state follows the airing window. A program on now is ON_GOING, a
                // later one is SCHEDULED, and anything else, including a missing emission date, is
                // NO_STATE.
                pvrStateType = when(content.getAiringState()) {
                    LiveSchedule.LiveProgramAiringState.ON_NOW -> PVRRecordingStateType.ON_GOING
                    LiveSchedule.LiveProgramAiringState.UPCOMING -> PVRRecordingStateType.SCHEDULED
                    else -> PVRRecordingStateType.NO_STATE
                }
            }
        }
        ItemType.CHA -> {
            content.images = this.images?.toImage() ?: listOf()
        }
        ItemType.LNK -> {
            content.url = this.url
            content.description = this.description

            content.catalogItemPid = this.content?.pid ?: ""

            content.catalogItemDistributor = Distributor().apply {
                    title = this@toCoverContent.content?.distributor
            }
        }

        ItemType.REC,
        ItemType.RSE,
        ItemType.RSR -> {
            content.playVisible = this.buttons.isPlayVisible()
            content.liveChannel = channel ?: this.liveChannel?.toLiveChannel()
            content.resume = this.playback?.resume?.time ?: 0
        }

        else -> {
            content.itemType.toString()
        }

    }

    return content
}

fun List<BFFItem>.toCoverContentList(
        getDistributor: (String?) -> DistributorEntity?,
        channel: LiveChannel? = null
): List<CoverContent> {
    return this.map {
        it.toCoverContent(getDistributor, channel)
    }
}

/**
 * Some fields are always fixed here: distributorName "", channelId 0, totalSeasons -1 and tagline
 * "". The catalog and movie types are derived from the pid.
 */
fun CoverContent.toGenericCatalogItem(): GenericCatalogItem {
    return GenericCatalogItem(
            id = id,
            pid = pid,
            title = title,
            distributorName = "",
            channelId = 0,
            distributorType = distributor,
            commercializationType = commercializationType,
            catalogItemType = CatalogItemType.fromPid(pid),
            movieType = MovieType.fromPid(pid),
            images = image?.toImages(),
            expirationDate = this.expirationDate,
            releaseDate = this.releaseDate,
            seriesName = seriesName,
            episodeNumber = episodeNumber,
            seasonNumber = seasonNumber,
            totalSeasons = -1,
            isSubscribable = isSubscribable,
            isTvod = isTvod,
            isExternalCatchupVisible = isExternalCatchupVisible,
            isPlayVisible = isPlayVisible,
            isTrailerVisible = isTrailerVisible,
            resume = resume,
            duration = duration,
            playableItem = playableItem,
            tagline = "",
            url = url ?: "",
            description = description,
            catalogItemPid = catalogItemPid,
            catalogItemDistributorName = catalogItemDistributor?.title ?: "",
            subscriptions = subscriptions,
            genres = genres,
            seriesPid = seriesPid,
            liveChannel = liveChannel,
            contents = liveSchedules.toLiveScheduleArrayList(),
            resultReason = resultReasonType,
            startTime = startTime,
            endTime = endTime,
            externalIdType = externalIdType
    )
}

/**
 * The favourite flag and the line-up type both come from resultReasonType. The adult alert is
 * always off.
 */
fun CoverContent.toLineUpItem() = LineUpItem(
        channel = LiveChannel(
                id = id,
                pid = pid,
                imageUrl = image?.url,
                schedule = liveSchedules.toLiveScheduleArrayList(),
                status = this.resultReasonType.toLiveChannelStatus(),
                isHomeBlocked = isHomeBlocked
        ),
        isFavorite = this.resultReasonType == ResultReasonType.FAVORITE,
        shouldShowAdultAlert = false,
        type = this.resultReasonType.toLineUpType()
)

fun List<CoverContent>.toLineUpItemList() = this.map { content -> content.toLineUpItem() }

fun CoverContent.toLiveSchedule() =
        LiveSchedule(
                id = id,
                title = title,
                startTime = startTime,
                endTime = endTime,
                imageUrl = image?.url ?: ""
        )

/**
 * A new list is built on every call, so changing it never affects the source contents.
 */
fun List<CoverContent>.toLiveScheduleArrayList(): ArrayList<LiveSchedule> {
    val schedules = arrayListOf<LiveSchedule>()
    this.forEach { schedules.add(it.toLiveSchedule()) }
    return schedules
}

/**
 * The series title falls back to the item title only for entire-series recordings, and otherwise
 * is "".
 */
fun CoverContent.toPVRRecording() =
    PVRRecordingSchedule(
        pid = pid,
        pvrStateType = recordingState,
        seriesId = seriesId,
        startTime = startTime,
        endTime = endTime,
        duration = recordingDuration,
        isEntireSeries = isEntireSeries,
        isConflicted = recordingIsConflicted,
        programId = programId,
        programName = programName,
        seasonNumber = seasonNumber,
        episodeNumber = episodeNumber,
        isProtected = recordingIsProtected,
        expirationDate = recordingDeleteTime,
        rating = ageRating?.code.toString(),
        seriesImageUrl = logo?.imageUrl ?: "",
        imageUrl = image?.url ?: "",
        seriesTitle = if(seriesName.isNotEmpty()) seriesName else if(isEntireSeries) title else "",
        resume = Resume(resume),
        isHomeBlocked = isHomeBlocked,
        isFFRWBlockedInCDVR = isFFRWBlockedInCDVR
    ).apply {
        // channelId must be set before the when below, because a synthesized series pid embeds it.
        val contentType = itemTypeFromPid(pid)

        // Without a live channel, RSR and RSE items get the channel id from the part of their own
        // pid before "_". Every other case parses the live channel's pid.
        this.channelId = if (liveChannel == null &&
                contentType == ItemType.RSR)
            pid.beforeDelimiter("_").parsePid() else if (liveChannel == null &&
                contentType == ItemType.RSE ) {
            pid.beforeDelimiter("_").beforeLastDelimiter("_").parsePid()
        } else
            liveChannel?.pid.parsePid()

        this.channelName = liveChannel?.name ?: ""

        when (contentType) {
            // An empty recordingSeriesPid is rebuilt from seriesId and channelId. For example,
            // seriesId 12 and channelId 5 give "RSR12_LCH5". An RSR item is its own series, so it
            // keeps its pid.
            ItemType.RSE,
            ItemType.REC -> this.recordingSeriesPid = this@toPVRRecording.recordingSeriesPid.ifEmpty {
                "RSR${this.seriesId}_LCH${this.channelId}"
            } // create series PID
            ItemType.RSR -> this.recordingSeriesPid = pid

            else -> { }
        }
    }

/**
 * The id always reads through to this content. The frame image URL is given only when the image is
 * a VIDEOFRAME, and is "" otherwise.
 */
fun CoverContent.toVideoFrameItem(): VideoFrameItem {
    return object : VideoFrameItem {
        override var id: Long
            get() = this@toVideoFrameItem.id
            set(value) {}

        override fun getVideoFrameImageUrl(): String {
            return if(this@toVideoFrameItem.image?.type == ImageType.VIDEOFRAME) this@toVideoFrameItem.image?.url ?: ""
            else ""
        }
    }
}

/**
 * Each entry is prefixed with a space. A null or empty list gives "".
 */
fun List<CoverContent>?.log(): String {
    var value = ""
    this?.forEach { value += " " + it.log() }
    return value
}
