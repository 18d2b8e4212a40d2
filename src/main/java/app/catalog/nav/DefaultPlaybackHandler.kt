/*
 * Starts playback of a catalog item after marking the breadcrumb as a direct play. Live schedules
 * and live channels are built into a live playable item and handed to the injected sender. Other
 * items, and trailers, are posted as play events tagged with a media type. playItem is a suspend
 * function, while playTrailer is not.
 */
package app.catalog.nav

import app.livechannel.GetLiveChannelByIdUseCase
import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.toLiveSchedule
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.app.getContentOnTime
import com.melvero.mca.gvpclient.model.type.MediaType
import app.breadcrumb.Breadcrumb
import app.SessionFacade
import app.live.LivePlayableItemBuilder
import app.log2.PayTvLogger
import app.loader.PlayItemEventPoster
import home.zone.PlaySource
import playback.access.ItemSender

class DefaultPlaybackHandler(
    private val playLiveUseCase: ItemSender,
    private val getLiveChannelByIdUseCase: GetLiveChannelByIdUseCase
) : PlaybackHandler {

    override suspend fun playItem(item: GenericCatalogItem, breadcrumb: Breadcrumb) {
        PayTvLogger.d { "Play item type=${item.itemType}, item=$item" }
        // This is set before any branch, so every path leaves the breadcrumb marked as a direct
        // play, including the one that sends nothing.
        breadcrumb.playbackOrigin = PlaySource.DIRECT_PLAY

        when {
            // This is checked before the live-channel test, so an item that matches both is played
            // as a schedule with its embedded channel.
            item.isLiveScheduleType() -> {
                val liveChannel = item.liveChannel
                val liveSchedule = item.toLiveSchedule()

                liveChannel.log()
                liveSchedule.log()

                // When the item carries no channel, the channel id falls back to -1 and the null
                // channel is still passed to the builder.
                val playableItem = LivePlayableItemBuilder()
                    .setLiveChannelId(liveChannel?.id ?: -1)
                    .setLiveChannel(liveChannel)
                    .setLiveSchedule(liveSchedule)
                    .setBreadcrumb(breadcrumb)
                    .build()

                playLiveUseCase.sendItem(playableItem)
            }
            item.isLiveChannelType() -> {
                // Here the schedule is taken from the item's schedule list as the entry covering
                // the session's current time, and the channel id comes from the item itself rather
                // than from an embedded channel.
                val liveSchedule = item.liveSchedules.getContentOnTime(SessionFacade.currentTime())
                liveSchedule.log()

                val playableItem = LivePlayableItemBuilder()
                    .setLiveChannelId(item.id)
                    .setLiveSchedule(liveSchedule)
                    .setBreadcrumb(breadcrumb)
                    .build()

                playLiveUseCase.sendItem(playableItem)
            }
            else -> {
                // A null playable item ends the call silently, and everything reaching this branch
                // is posted as MOVIE with the player launch left on.
                item.getPlayableItem()?.let { playableItemCatalog ->
                    PlayItemEventPoster.postPlayWithBreadcrumb(
                        item = playableItemCatalog,
                        mediaType = MediaType.MOVIE,
                        disableLaunch = false,
                        breadcrumb = breadcrumb,
                    )
                }
            }
        }
    }

    override fun playTrailer(item: GenericCatalogItem, breadcrumb: Breadcrumb) {
        breadcrumb.playbackOrigin = PlaySource.DIRECT_PLAY

        // This is the same path as the default branch of playItem, but tagged TRAILER; a null
        // playable item sends nothing.
        item.getPlayableItem()?.let { playableItem ->
            PlayItemEventPoster.postPlayWithBreadcrumb(
                item = playableItem,
                mediaType = MediaType.TRAILER,
                disableLaunch = false,
                breadcrumb = breadcrumb,
            )
        }
    }
}
