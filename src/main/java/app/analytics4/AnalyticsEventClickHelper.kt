/*
 * Builds click analytics events for content items and sends them. Each sender starts from the
 * shared click builder filled from the breadcrumb, adds fields for its item type, and passes the
 * result to sendEvent. sendEvent delivers it through the AnalyticsGlobal instance resolved from
 * Koin. Live schedule clicks first look up the item's channel inside a coroutine. All other
 * senders build and send on the caller's thread.
 */
package app.analytics4

import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.analytics3.AnalyticsGlobalEpg
import app.breadcrumb.AnalyticsGlobal
import app.breadcrumb.Breadcrumb
import app.debug.KoinProvider
import app.di4.CoroutineModule
import app.quadezo.EpgSource
import app.livechannel2.LiveChannelLocalDataSource
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.interfaces.BannerItem
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.type.MovieType
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns null when the breadcrumb or its item list is missing, so every send function then drops
 * the event. The content type filter is set only when the item list is filtered.
 */
private fun Breadcrumb?.buildClickEvent(): AnalyticsEventBuilder? {
    val breadcrumb = this ?: return null
    val itemList = breadcrumb.itemList ?: return null
    return AnalyticsEventBuilder()
        .setEvent(AnalyticsEvent2.CLICK)
        .setBreadcrumb(itemList)
        .setYear(breadcrumb.year)
        .setEpg(
            AnalyticsGlobalEpg(
                lineUpItemType = breadcrumb.lineUpItemType,
                hoursMinutesToStartTime = itemList.startTime,
            )
        )
        .setListing(
            content = if (itemList.filtered) breadcrumb.contentType.toContentTypeFilter() else null,
            sort = itemList.orderFilter.toFormattedNumber(),
            genre = itemList.genreFilter
        )
}

/**
 * Runs the provider once. When it yields null, nothing is sent and AnalyticsGlobal is not even
 * resolved from Koin, so a missing breadcrumb or item list silently drops the event.
 */
private fun sendEvent(eventProvider: () -> AnalyticsEventBuilder?) {
    eventProvider()?.also { eventBuilder ->
        KoinProvider.getKoin().get<AnalyticsGlobal>().send(eventBuilder.build())
    }
}

internal fun sendLiveScheduleClickEvent(schedule: LiveSchedule, breadcrumb: Breadcrumb?) {
    // The work is launched on the shared default scope, so this function returns before the
    // channel lookup or the send happen.
    val scope = KoinProvider.getKoin().get<CoroutineScope>(CoroutineModule.defaultScopeName)
    scope.launch {
        // The cast requires the EpgSource bound in Koin to be a LiveChannelLocalDataSource; any
        // other binding throws inside the launched coroutine.
        val epgSource = KoinProvider.getKoin().get<EpgSource>().let {
            it as LiveChannelLocalDataSource
        }
        val channel: LiveChannel? = epgSource.selectLiveChannelById(schedule.channelId)
        val ioDispatcher = KoinProvider.getKoin().get<CoroutineContext>(CoroutineModule.ioContextName)
        // The channel lookup has already finished on the default scope; only building and sending
        // the event run on the IO context.
        withContext(ioDispatcher) {
            sendEvent {
                // A schedule whose channel id matches no stored channel produces no event, because
                // setLiveSchedule needs the channel.
                if (channel != null) {
                    breadcrumb.buildClickEvent()?.setLiveSchedule(schedule, channel)
                } else {
                    null
                }
            }
        }
    }
}

internal fun sendSeriesClickEvent(item: LiveSeries, breadcrumb: Breadcrumb?) {
    sendEvent {
        // The breadcrumb is passed to setLiveSeries as well as being used to build the base event.
        breadcrumb.buildClickEvent()?.setLiveSeries(item, breadcrumb)
    }
}

internal fun sendRecordingClickEvent(item: PVRRecordingSchedule, breadcrumb: Breadcrumb?) {
    sendEvent {
        breadcrumb.buildClickEvent()?.setPvrRecordingSchedule(item)
    }
}

internal fun sendBannerClickEvent(item: BannerItem, breadcrumb: Breadcrumb?) {
    sendEvent {
        breadcrumb.buildClickEvent()?.setBanner(item)
    }
}

internal fun sendL7DClickEvent(item: L7DItem, breadcrumb: Breadcrumb?) {
    sendEvent {
        breadcrumb.buildClickEvent()?.setL7dItem(item)
    }
}

internal fun sendVodClickEvent(item: VoDItem, breadcrumb: Breadcrumb?) {
    sendEvent {
        breadcrumb.buildClickEvent()?.setVod(item)
    }
}

/**
 * Unlike the other senders, this takes the breadcrumb as its receiver. The year argument goes to
 * setMovie, separate from the breadcrumb year set in buildClickEvent.
 */
internal fun Breadcrumb?.sendMovieClickEvent(assetId: Long, title: String, movieType: MovieType, year: Int) {
    sendEvent {
        buildClickEvent()?.setMovie(assetId, title, movieType, year)
    }
}
