/*
 * Turns app state and content or subscription models into the labels and key-value maps sent with
 * analytics events. Small mappers turn enums such as channel types, line-up items, view modes and
 * content types into fixed labels, and unmatched cases fall back to an empty string or to UNKNOWN
 * or ALL. Several helpers read app state each time they are called: the Context and channel
 * catalog from Koin, the login mode, network state, screen orientation and the current time from
 * QueryParams. Param builders assemble maps for content, prices and errors, and truncateItems
 * shortens event data before it is sent.
 */
package app.analytics4

import android.content.Context
import android.content.res.Configuration
import app.SessionFacade
import app.analytics.AnalyticsEventData
import app.analytics3.AnalyticsGlobalContent
import app.analytics3.AnalyticsGlobalSubscription
import app.analytics3.ContentType
import app.analytics3.PlayerViewMode
import app.connectivity.ConnectionStateMonitor
import app.tracking.filter.ContentType as ContentTypeFilter
import app.debug.KoinProvider.getKoin
import app.extensions.isNotNull
import app.extensions.putAllIf
import app.extensions.putAllLazy
import app.extensions.truncateValues
import app.filter.ContentFilter
import app.mapping2.toQuadezoCommercializationType
import app.settings3.SessionPreferences
import app.util.QueryParams
import app.channel4.ChannelCatalog
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCommercializationType
import com.melvero.mca.gvpclient.model.type.ChannelType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Any channel type other than VOD, LIVE and L7D maps to UNKNOWN.
 */
fun ChannelType.toAnalyticsContentType(): AnalyticsContentType {
    return when (this) {
        ChannelType.VOD -> AnalyticsContentType.VOD
        ChannelType.LIVE -> AnalyticsContentType.LIVE
        ChannelType.L7D -> AnalyticsContentType.L7D
        else -> AnalyticsContentType.UNKNOWN
    }
}

/**
 * Line-up item types not listed here give an empty key.
 */
fun LineUpItemType.lineUpKey(): String {
    return when (this) {
        LineUpItemType.PLAYABLE -> "allChannels"
        LineUpItemType.NON_PLAYABLE -> "onlyOnTV"
        LineUpItemType.FAVOURITE -> "favouriteChannels"
        LineUpItemType.EDITORIAL -> "editorialChannels"
        LineUpItemType.MOST_PLAYED -> "mostWatched"
        else -> ""
    }
}

fun countryCode(): String {
    return "ar"
}

fun platformId(): String {
    return "29"
}

/**
 * Takes the Context from the Koin container, so Koin must already hold a Context when this is
 * called.
 */
fun externalUserId(): String {
    return SessionPreferences.getExternalUserId(getKoin().get<Context>())
}

/**
 * The label follows whatever login mode SessionFacade reports at call time.
 */
fun loginMethod(): String {
    return if (SessionFacade.isOidcLogin()) {
        "loginOidc"
    } else {
        "loginUserPassword"
    }
}

/**
 * Wi-Fi is checked first, so a device reporting both Wi-Fi and mobile gets "wifi". With neither,
 * the label is empty.
 */
fun networkType(connectionStateMonitor: ConnectionStateMonitor): String {
    return when {
        connectionStateMonitor.isWifiConnected() -> "wifi"
        connectionStateMonitor.isMobileConnected() -> "3g"
        else -> ""
    }
}

/**
 * Any count above zero, such as 1 or 25, means results were found. Zero and negative counts give
 * the no-results label.
 */
fun searchResultsStatus(searchResultsNumber: Int): String {
    return if (searchResultsNumber > 0) "con_resultados" else "sin_resultados"
}

/**
 * Uses the same threshold as searchResultsStatus, with search-prefixed labels.
 */
fun searchResultsStatusLabel(searchResultsNumber: Int): String {
    return if (searchResultsNumber > 0) "search_con_resultados" else "search_sin_resultados"
}

/**
 * Calendar numbers days from Sunday as 1 to Saturday as 7. Values 2 to 6 (Monday to Friday) give
 * "week". Because that branch is tested first, the 1..7 branch only catches 1 and 7 (Sunday and
 * Saturday), and the empty fallback needs a value outside 1..7.
 */
fun dayType(): String {
    return when (getCurrentDayOfWeek()) {
        in 2..6 -> "week"
        in 1..7 -> "weekend"
        else -> ""
    }
}

/**
 * Checks the ChannelCatalog singleton in order. A catchup channel gives "network_<title>". A child
 * of a catchup channel gives "network_<parent>_<title>", with the parent found by parentChannelId.
 * Any other channel gives "area_tematica_<title>". For example, a child "Kids" under "Cine" yields
 * "network_Cine_Kids".
 */
fun channelSectionName(channel: QuadezoChannel?): String {
    val context = getKoin().get<Context>()
    val catalog = ChannelCatalog.getInstance2()
    return when {
        catalog.isCatchupChannel(channel) -> "network_%s".format(channel?.title)
        catalog.isChildOfCatchup(channel) -> "network_%s_%s".format(
            channel?.let { catalog.getChannelById(it.parentChannelId) }?.title,
            channel?.title
        )
        else -> "area_tematica_%s".format(channel?.title)
    }
}

/**
 * Uses the same checks as channelSectionName, but both catchup cases collapse to "network".
 */
fun channelTypeName(channel: QuadezoChannel?): String {
    val context = getKoin().get<Context>()
    return when {
        ChannelCatalog.getInstance2().isCatchupChannel(channel) -> "network"
        ChannelCatalog.getInstance2().isChildOfCatchup(channel) -> "network"
        else -> "area tematica"
    }
}

/**
 * Orientations other than portrait and landscape, including undefined, give an empty label.
 */
fun orientationName(): String {
    return when (currentOrientation()) {
        Configuration.ORIENTATION_PORTRAIT -> "vertical"
        Configuration.ORIENTATION_LANDSCAPE -> "horizontal"
        else -> ""
    }
}

/**
 * Unmatched content types map to ALL.
 */
fun AnalyticsContentType.toContentTypeFilter(): ContentTypeFilter {
    return when (this) {
        AnalyticsContentType.VOD -> ContentTypeFilter.VOD
        AnalyticsContentType.LIVE -> ContentTypeFilter.LIVE
        AnalyticsContentType.L7D -> ContentTypeFilter.L7D
        else -> ContentTypeFilter.ALL
    }
}

/**
 * Treats the receiver as seconds and keeps whole hours and minutes, dropping leftover seconds. For
 * example, 5430 seconds is 90 minutes, giving "1:30", and 59 seconds gives "0:00". Zero or
 * negative input returns "00:00", which is a different width.
 */
fun Long.formatDuration(): String {
    if (this <= 0) {
        return "00:00"
    }
    val minutes = TimeUnit.SECONDS.toMinutes(this)
    val hours = minutes / 60
    val minutesRemaining = minutes % 60
    return "%d:%02d".format(hours.toInt(), minutesRemaining.toInt())
}

fun Int?.toFormattedNumber(): String {
    return ContentFilter.valueForIndex(this)
}

/**
 * Null becomes an empty string. Otherwise the text is lowercased with the device's default locale,
 * so results can vary by locale.
 */
fun String?.toLowerCaseLocale(): String {
    return this?.lowercase(Locale.getDefault()).orEmpty()
}

fun List<AnalyticsEventData>.truncateItems(): List<AnalyticsEventData> {
    return map { item -> item.truncateItem() }
}

fun AnalyticsEventData.truncateItem(): AnalyticsEventData {
    // Limit params values and screen_name value to 100 chars, user properties values to 36 chars
    return copy(
        params = params.truncateValues(100),
        screenName = screenName?.take(100),
        userProperties = userProperties.truncateValues(36)
    )
}

/**
 * Takes the time from QueryParams.nowMillis() and reads the weekday in the default Calendar's time
 * zone.
 */
private fun getCurrentDayOfWeek(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = Date(QueryParams.nowMillis())
    return calendar[Calendar.DAY_OF_WEEK]
}

/**
 * Reads the orientation from the Koin-provided Context's current resource configuration.
 */
private fun currentOrientation(): Int {
    val context = getKoin().get<Context>()
    return context.resources.configuration.orientation
}

fun AnalyticsGlobalSubscription.productItemParams(): Map<String, Any> {
    return mapOf(
        "item_id" to id,
        "item_category" to subscriptionCategory,
        "item_name" to name,
    )
}

/**
 * Genres are joined with colons, so ["Drama", "Accion"] becomes "Drama:Accion". The filter
 * compares each value with the Int 0, so only values equal to Int 0 are dropped. Nulls, and zeros
 * of other numeric types such as 0L or 0f, stay in the map.
 */
fun AnalyticsGlobalContent.toAnalyticsParams(): Map<String, Any?> {
    return mapOf(
        "item_id" to id,
        "item_name" to title,
        "provider" to provider,
        "tipoVisionado" to playbackModeLabel(),
        "categoria" to genres.joinToString(":"),
        "clasificacion" to ageRating,
        "year" to year,
        "descargable" to if (downloadable) "yes" else "no",
        "comercializacion" to commercialization,
        "duracion" to duration,
        "voucher_name" to voucherName,
    )
        // Params whose value is zero are not sent
        .filterValues { it != 0 }
        .toMap()
}

fun AnalyticsGlobalContent.playbackModeLabel(): String {
    return when (viewingType) {
        PlayerViewMode.LIVE -> "en vivo"
        PlayerViewMode.ONDEMAND -> "on demand"
        PlayerViewMode.UXD -> "uxd"
        PlayerViewMode.NOW_ON_TV -> "ahoraenTV"
        PlayerViewMode.FULLSCREEN -> "fullscreen"
        else -> ""
    }
}

/**
 * Only LIVE content reports its provider; every other type gives an empty string.
 */
fun AnalyticsGlobalContent.liveProvider(): String {
    return when (type) {
        ContentType.LIVE -> provider
        else -> ""
    }
}

/**
 * Only movies and series get a lowercased commercialization label.
 */
fun AnalyticsGlobalContent.commercializationLabel(): String {
    return when (type) {
        ContentType.MOVIE, ContentType.SERIES -> commercialization.toLowerCaseLocale()
        else -> ""
    }
}

/**
 * The key is the enum constant's name, lowercased with the default locale.
 */
fun QuadezoCommercializationType.quadezoCommercializationKey(): String {
    return name.toLowerCaseLocale()
}

/**
 * This gives the same key as the mapped QuadezoCommercializationType, so both enum families produce
 * matching labels.
 */
fun CommercializationType.commercializationKey(): String {
    return toQuadezoCommercializationType().quadezoCommercializationKey()
}

/**
 * A blank code or description is left out, and whitespace-only strings count as blank. Content
 * with neither yields an empty map.
 */
fun AnalyticsGlobalContent.errorParams(): Map<String, Any> {
    val result = mutableMapOf<String, Any>()
    if (!errorCode.isBlank()) {
        result.put("errorCodigo", errorCode)
    }
    if (!errorDescription.isBlank()) {
        result.put("errorDescriptivo", errorDescription)
    }
    return result
}

fun AnalyticsGlobalContent.priceParams(): Map<String, Any> {
    return buildPriceParams(price)
}

/**
 * LIVESERIE shares "serie" with SERIES, and LIVE shares "programa" with PROGRAM, so this label
 * cannot tell those pairs apart.
 */
fun AnalyticsGlobalContent.itemCategoryLabel(): String {
    return when (type) {
        ContentType.MOVIE -> "pelicula"
        ContentType.SERIES -> "serie"
        ContentType.LIVESERIE -> "serie"
        ContentType.PROGRAM -> "programa"
        ContentType.RECORDING -> "grabacion"
        ContentType.LIVE -> "programa"
        ContentType.SUBSCRIPTION -> "suscripcion"
        else -> ""
    }
}

/**
 * LinkedHashMap keeps insertion order, so item_category "serie" is always present and always
 * first.
 */
fun AnalyticsGlobalContent.seasonAndChapterParams(): Map<String, Any> {
    // Season and chapter numbers are only added when present
    return LinkedHashMap<String, Any>()
        .putAllLazy { mapOf("item_category" to "serie") }
        .putAllIf(seasonNumber.isNotNull()) { mapOf("numeroTemporada" to seasonNumber) }
        .putAllIf(chapterNumber.isNotNull()) { mapOf("numeroCapitulo" to chapterNumber) }
}

fun AnalyticsGlobalContent.movieCategoryParams(): Map<String, Any> {
    return LinkedHashMap<String, Any>()
        .putAllLazy { mapOf("item_category" to "pelicula") }
}

/**
 * Both keys are always present. The source is "qr" for shared content and "app" otherwise.
 */
fun AnalyticsGlobalContent.sourceAndViewParams(): Map<String, Any> {
    return LinkedHashMap<String, Any>()
        .putAllLazy { mapOf("source" to if (share) "qr" else "app") }
        .putAllLazy { mapOf("view" to view) }
}

fun AnalyticsGlobalSubscription.productPriceParams(): Map<String, Any> {
    return buildPriceParams(price)
}

fun AnalyticsGlobalSubscription.productValueParams(): Map<String, Any> {
    return buildValueParams(price)
}

/**
 * The price and value builders share the fixed currency and differ only in the key holding the
 * amount. The Float amount is passed through without rounding.
 */
fun buildPriceParams(price: Float): Map<String, Any> {
    return mapOf(
        "price" to price,
        "currency" to "ars"
    )
}

fun buildValueParams(price: Float): Map<String, Any> {
    return mapOf(
        "value" to price,
        "currency" to "ars"
    )
}
