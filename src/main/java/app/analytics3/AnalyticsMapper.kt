/*
 * Converts playable items, covers, catalog, BFF, live, recording, banner, season, login and error
 * models into the analytics payloads AnalyticsGlobalContent, AnalyticsGlobalListData,
 * AnalyticsGlobalLogin, AnalyticsGlobalEpg and AnalyticsGlobalPVRRecordingSchedule. Most mappers
 * only copy and convert fields. Some read age ratings from SessionFacade or get
 * CompanyProducerRepository or GenreRepository through Koin, so those must be registered before
 * they run. Shared helpers turn MovieType, ItemType and CatalogItemType into ContentType and
 * PlayerViewMode, and commercializationKey turns commercialization types into strings. Missing
 * values mostly become "", 0, or -1.0f for price.
 */
package app.analytics3

import app.SessionFacade
import app.analytics4.commercializationKey
import app.breadcrumb.Breadcrumb
import app.breadcrumb.BreadcrumbItemList
import app.debug.KoinProvider
import app.error.ApiException
import app.extensions.secondsToMinutes
import app.extensions.toIntSafe
import app.genres.GenreRepository
import app.mapping2.isBffItemDownloadable
import producers.CompanyProducerRepository
import search.MatchType
import com.melvero.mca.go.login.activities.hybridge.AutologinStatus
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.movieType
import com.melvero.mca.gvpclient.model.interfaces.BannerItem
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.MovieType
import java.util.Locale

/**
 * The list name comes from sectionName, the position is copied as is, and the section type is
 * mapped by toAnalyticsSectionType.
 */
fun BreadcrumbItemList.toAnalyticsBreadcrumb() = AnalyticsGlobalListData(
    productListName = this.sectionName(),
    position = this.position,
    type = this.sectionType.toAnalyticsSectionType()
)

fun BreadcrumbItemList.SectionType.toAnalyticsSectionType() = when (this) {
    BreadcrumbItemList.SectionType.Default -> AnalyticsGlobalListData.ListType.DefaultType
    // withResults is false only for FUZZY matches, which agrees with sectionName using the
    // "sin_resultados" prefix for that case.
    BreadcrumbItemList.SectionType.Alternate -> AnalyticsGlobalListData.ListType.AlternateType
    is BreadcrumbItemList.SectionType.Search -> AnalyticsGlobalListData.ListType.Search(query = this.query, withResults = this.matchType != MatchType.FUZZY)
}

/**
 * Search sections are named prefix_title_query. For example, title "Peliculas" with query "abc"
 * and a FUZZY match gives "sin_resultados_Peliculas_abc". A null title is formatted by
 * String.format as "null".
 */
fun BreadcrumbItemList.sectionName(): String {
    return when (val sectionType = this.sectionType) {
        is BreadcrumbItemList.SectionType.Search -> {
            val query = sectionType.query
            if (sectionType.matchType == MatchType.FUZZY) {
                String.format("sin_resultados_%s_%s", this.title, query)
            } else {
                String.format("con_resultados_%s_%s", this.title, query)
            }
        }
        // Default sections always report this fixed name. Other non-search sections use their
        // title, or "" when the title is null.
        BreadcrumbItemList.SectionType.Default -> "carrousel"
        else -> this.title ?: ""
    }
}

fun PlayableItem.toAnalyticsPlayableItem() = AnalyticsGlobalContent().also { content ->
    content.id = this.id.toInt()
    content.title = this.title ?: ""
    content.type = this.movieType.movieTypeToCategory()
    if (content.type == ContentType.SERIES) {
        content.seasonNumber = this.seasonNumber.toIntSafe()
        content.chapterNumber = this.episodeNumber.toIntSafe()
    }
    // The rating is looked up by id. If the lookup or its code is null, toString on the null value
    // yields the text "null", not "".
    content.ageRating = SessionFacade.getAgeRating(this.ageRating?.id)?.code.toString()
    content.downloadable = true
    content.commercialization = commercializationType.commercializationKey()
    content.duration = this.duration.secondsToMinutes()
    // Catch-up items report the distributor title. Other items resolve their producer by
    // providerId through the Koin repository, and an unknown producer gives "".
    content.provider = when (this.commercializationType) {
        CommercializationType.NETWORK_CATCHUP -> this.distributor?.title ?: ""
        else -> KoinProvider.getKoin().get<CompanyProducerRepository>().getCompanyProducer(this.providerId)?.title ?: ""
    }
    // Genres, year and price are fixed here. The -1.0f price is the same no-price value used by
    // the catalog and BFF mappers.
    content.genres = emptyList()
    content.year = 0
    content.price = -1.0f
    content.channel = this.lineUpItem?.liveChannel?.name ?: ""
    // Season and chapter numbers are assigned here for every content type, so the values they hold
    // afterwards do not depend on the SERIES check above.
    content.seasonNumber = this.seasonNumber.toIntSafe()
    content.chapterNumber = this.episodeNumber.toIntSafe()
}

/**
 * The code is the status number as text. The description round-trips that number through fromInt
 * to get the enum name.
 */
fun AutologinStatus.toAnalyticsGlobalLogin() : AnalyticsGlobalLogin = AnalyticsGlobalLogin(
    errorCode = this.value.toString(),
    errorDescription = getErrorMessage(this.value)
)

/** The error description of an autologin status: its name, such as "ERROR_USER_SUSPENDED". */
private fun getErrorMessage(value: Int) = AutologinStatus.fromInt(value).name

/**
 * A user without a subscriptions filter yields null, so callers receive no login payload at all
 * rather than an empty one.
 */
fun User.toAnalyticsUserFilter() : AnalyticsGlobalLogin? {
    if(this.subscriptionsFilter == null){
        return null
    } else {
        return AnalyticsGlobalLogin(subscriptionsFilter = this.subscriptionsFilter)
    }
}

/**
 * A null message is stringified as "null".
 */
fun ApiException.toAnalyticsError(): AnalyticsGlobalLogin {
    return AnalyticsGlobalLogin(
        errorCode = this.throwableCode.toString(),
        errorDescription = this.message.toString()
    )
}

/**
 * Season and episode number 0 mean none and are sent as "", while 3 is sent as "3". The error
 * fields stay null when no exception is given, and a null provider becomes "".
 */
fun PVRRecordingSchedule.toAnalyticsRecordingError(action: String?, listName: String?, channelProvider: String?, exception: ApiException?) =
    AnalyticsGlobalPVRRecordingSchedule(
        itemId = this.id,
        itemName = this.programName,
        provider = channelProvider ?: "",
        duration = this.recordingDuration,
        ageRating = this.ageRating,
        actionType = action,
        listName = listName,
        errorDescription = exception?.localizedMessage,
        errorCode = exception?.throwableCode,
        episodeNumber = if(this.episodeNumber == 0) "" else this.episodeNumber.toString(),
        seasonNumber = if(this.seasonNumber == 0) "" else this.seasonNumber.toString()
    )

/**
 * Both viewing mode and provider switch on catch-up. Catch-up gives UXD with the distributor, and
 * anything else gives ONDEMAND with the logo title.
 */
fun CoverContent.toAnalyticsCoverContent() = AnalyticsGlobalContent(
    id = this.id.toInt(),
    title = this.title,
    type = this.getItemType().itemTypeToCategory(),
    viewingType = when (this.commercializationType) {
        CommercializationType.NETWORK_CATCHUP -> PlayerViewMode.UXD
        else -> PlayerViewMode.ONDEMAND
    },
    provider = when (this.commercializationType) {
        CommercializationType.NETWORK_CATCHUP -> this.distributor ?: ""
        else -> this.logo?.title ?: ""
    },
    genres = genres,
    ageRating = SessionFacade.getAgeRatingByCode( this.playableItem?.ageRating?.code)?.title.orEmpty(),
    year = this.playableItem?.year ?: 0,
    duration = this.duration.secondsToMinutes(),
    commercialization = this.commercializationType.commercializationKey(),
    channel = this.liveChannel?.callLetter ?: ""
)

/**
 * The cheapest pricing supplies both price and quality. For example, prices 3.99 and 1.99 give
 * 1.99 with that entry's quality lowercased. A null or empty list gives -1.0f and "", since
 * minByOrNull returns null.
 */
fun GenericCatalogItem.toAnalyticsGenericCatalogItem(pricings: List<PriceItem>?) = AnalyticsGlobalContent(
    id = this.id.toInt(),
    title = this.title,
    type = this.movieType.movieTypeToCategory(),
    viewingType = when (this.commercializationType) {
        CommercializationType.NETWORK_CATCHUP -> PlayerViewMode.UXD
        else -> PlayerViewMode.ONDEMAND
    },
    genres = genres,
    ageRating = SessionFacade.getAgeRatingByCode( this.getPlayableItem()?.ageRating?.code)?.title.orEmpty(),
    duration = this.duration.secondsToMinutes(),
    commercialization = this.commercializationType.commercializationKey(),
    price = pricings?.minByOrNull { it.price }?.price ?: -1.0f,
    priceQuality = pricings?.minByOrNull { it.price }?.quality?.toString()?.lowercase(Locale.getDefault()) ?: ""
)

/**
 * Here commercializationType is compared against the enum's value and then rebuilt with fromInt
 * for the key. The series id and name are set only when serieItem is passed.
 */
fun BFFItem.toAnalyticsBffItem(selectedPriceItem: PriceItem?, serieItem: BFFItem? = null) = AnalyticsGlobalContent().also { content ->
    content.id = this.id.toInt()
    content.title = this.title
    content.type = this.movieType().movieTypeToCategory()
    content.viewingType = if (this.commercializationType == CommercializationType.NETWORK_CATCHUP.value) PlayerViewMode.UXD else PlayerViewMode.ONDEMAND
    content.provider = if (this.commercializationType == CommercializationType.NETWORK_CATCHUP.value) this.distributor ?: "" else this.producer?.title ?: ""
    content.genres = genres
    content.ageRating = SessionFacade.getAgeRatingByCode( this.ageRating?.code)?.title.orEmpty()
    content.year = this.year
    content.downloadable = this.isBffItemDownloadable()
    content.duration = this.duration.secondsToMinutes()
    content.commercialization = CommercializationType.fromInt(this.commercializationType).commercializationKey()
    // An explicitly selected price item wins. Without one, the cheapest of the item's own pricings
    // is used, and with neither the price is -1.0f.
    content.price = (selectedPriceItem ?: pricings?.minByOrNull { it.price })?.price ?: -1.0f
    content.priceQuality = (selectedPriceItem ?: pricings?.minByOrNull { it.price })?.quality?.toString()?.lowercase(Locale.getDefault()) ?: ""
    if (serieItem != null) {
        content.serieId = serieItem.id.toInt()
        content.serieName = serieItem.title
    }
    content.channel = this.liveChannel?.callLetter ?: ""
}

fun LiveChannel.toAnalyticsChannelError(action: String, exception: ApiException?) = AnalyticsGlobalEpg(
    itemId = this.id,
    itemName = this.name,
    actionType = action,
    provider = this.providerChannel,
    errorDescription = exception?.localizedMessage,
    errorCode = exception?.throwableCode
)

/**
 * Live schedules are always LIVE content with LIVE viewing mode, are never downloadable, and have
 * an empty commercialization. Provider and channel both come from the call letter of the given
 * channel.
 */
fun LiveSchedule.toAnalyticsLiveSchedule(liveChannel: LiveChannel?, isPlayerEmbedded: Boolean = false) = AnalyticsGlobalContent().also { content ->
    content.id = this.id.toInt()
    content.title = this.name
    content.type = ContentType.LIVE
    content.provider = liveChannel?.callLetter ?: ""
    content.viewingType =  PlayerViewMode.LIVE
    // Genres are only set when the repository knows them
    KoinProvider.getKoin().get<GenreRepository>().fetchGenresByIds(this.epgProgramGenre)?.map { it.name }?.let { content.genres = it }
    content.year = this.year.toInt()
    content.ageRating = SessionFacade.getAgeRating( this.ageRating)?.title.orEmpty()
    content.downloadable = false
    content.commercialization = ""
    // The end minus start difference is treated as seconds. For example, 3600 is passed to
    // secondsToMinutes.
    content.duration = (this.endTime - this.startTime).toInt().secondsToMinutes()
    content.channel = liveChannel?.callLetter ?: ""
}

fun LiveSeries.toAnalyticsLiveSeries(breadcrumb: Breadcrumb?) = AnalyticsGlobalContent().also { content ->
    content.id = this.id.toInt()
    // An empty own title falls back to the breadcrumb title, and then to "".
    content.title = if (this.title.isEmpty()) breadcrumb?.title ?: "" else this.title
    content.type = ContentType.LIVE
    content.commercialization = commercializationType?.commercializationKey().orEmpty()
    content.viewingType =  PlayerViewMode.LIVE
    // This later assignment replaces LIVE, so live series are reported as SERIES.
    content.type = ContentType.SERIES
    content.year = breadcrumb?.year ?: 0
    content.ageRating = breadcrumb?.ageRating ?: ""
    // The breadcrumb's provider name is preferred. Failing that, the breadcrumb's providerId is
    // resolved through the Koin repository.
    content.provider = breadcrumb?.provider ?: KoinProvider.getKoin().get<CompanyProducerRepository>().getCompanyProducer(breadcrumb?.providerId)?.title ?: ""
}

/**
 * Live series (LSR) count as SERIES, LCH as PROGRAM and LSC as LIVE. Any type not listed is
 * UNDEFINED.
 */
fun ItemType.itemTypeToCategory(): ContentType = when (this) {
    ItemType.MOV -> ContentType.MOVIE
    ItemType.SER -> ContentType.SERIES
    ItemType.LSR -> ContentType.SERIES
    ItemType.SUB -> ContentType.SUBSCRIPTION
    ItemType.LCH -> ContentType.PROGRAM
    ItemType.LSC -> ContentType.LIVE
    else -> ContentType.UNDEFINED
}

/**
 * All three live catalog types collapse to LIVE, while null and unlisted types give UNDEFINED.
 */
private fun catalogItemTypeToCategory(catalogItemType: CatalogItemType?): ContentType = when (catalogItemType) {
    CatalogItemType.MOVIE -> ContentType.MOVIE
    CatalogItemType.SERIE -> ContentType.SERIES
    CatalogItemType.LIVECHANNEL, CatalogItemType.LIVEPROGRAM, CatalogItemType.LIVESUBSCRIPTION -> ContentType.LIVE
    else -> ContentType.UNDEFINED
}

/**
 * On-demand catalog types, including seasons, episodes, subscriptions and VOD channels, give
 * ONDEMAND, and live types give LIVE. Null or unlisted types give UNDEFINED.
 */
private fun catalogItemTypeToAvailability(type: CatalogItemType?): PlayerViewMode = when (type) {
    CatalogItemType.MOVIE,
    CatalogItemType.SERIE,
    CatalogItemType.VOD_SUBSCRIPTION,
    CatalogItemType.SEASON,
    CatalogItemType.EPISODE,
    CatalogItemType.VOD_CHANNEL -> PlayerViewMode.ONDEMAND

    CatalogItemType.LIVECHANNEL,
    CatalogItemType.LIVEPROGRAM,
    CatalogItemType.LIVESUBSCRIPTION -> PlayerViewMode.LIVE

    else -> PlayerViewMode.UNDEFINED
}

/**
 * UNKNOWN is reported as MOVIE, and seasons and episodes roll up into SERIES.
 */
fun MovieType.movieTypeToCategory(): ContentType = when (this) {
    MovieType.UNKNOWN -> ContentType.MOVIE
    MovieType.MOVIE -> ContentType.MOVIE
    MovieType.SERIES -> ContentType.SERIES
    MovieType.SEASON -> ContentType.SERIES
    MovieType.EPISODE -> ContentType.SERIES
    else -> ContentType.UNDEFINED
}

/**
 * Both content type and viewing mode of a banner derive from its catalog item type.
 */
fun BannerItem.toAnalyticsBanner() = AnalyticsGlobalContent(
    id = this.bannerId.toInt(),
    title = this.name.orEmpty(),
    type = catalogItemTypeToCategory(this.catalogItemType),
    viewingType = catalogItemTypeToAvailability(this.catalogItemType)
)

/**
 * Recordings are always RECORDING content watched ON DEMAND.
 */
fun PVRRecordingSchedule.toAnalyticsPvrRecordingSchedule() = AnalyticsGlobalContent(
    id = this.id.toInt(),
    type = ContentType.RECORDING,
    title = this.programName,
    viewingType = PlayerViewMode.ONDEMAND
)

/**
 * Only the season number and the given title are set, and every other field keeps its default.
 */
fun SeasonItem.toAnalyticsSeason(seasonTitle: String) = AnalyticsGlobalContent(
    seasonNumber = this.seasonNumber,
    title = seasonTitle
)

/**
 * These items are always reported with UXD viewing and the distributor as provider, or "" when it
 * is null.
 */
fun L7DItem.toAnalyticsGlobalContent() = AnalyticsGlobalContent(
    id = this.id.toInt(),
    title = this.title,
    type = this.movieType.movieTypeToCategory(),
    commercialization = this.commercializationType?.commercializationKey().orEmpty(),
    viewingType = PlayerViewMode.UXD,
    provider = this.distributor ?: ""
)


/**
 * Only genre names are kept, and a null genre list becomes empty.
 */
fun VoDItem.toAnalyticsGlobalContent() = AnalyticsGlobalContent(
    id = this.id.toInt(),
    title = this.title,
    type = this.movieType.movieTypeToCategory(),
    commercialization = this.commercializationType?.commercializationKey().orEmpty(),
    viewingType = PlayerViewMode.ONDEMAND,
    genres = this.genres?.map { it.name } ?: emptyList()
)
