package com.melvero.mca.go.common.usecases

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.breadcrumb.Breadcrumb
import app.deeplink.DeepLinkParser
import app.downloads.DownloadRepository
import app.live.LivePlayableItemBuilder
import app.loader.EventDispatcher
import app.loader.PlayItemEventPoster
import app.thirdparty.ThirdPartyPlayer
import app.tuple.getOrNull
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.mappers.toPlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.toLiveSchedule
import com.melvero.mca.gvpclient.model.type.MediaType
import home.zone.PlaySource
import playback.access.ItemSender

/**
 * Plays the content of a BFF detail (an episode, a live-series emission, a downloaded item) and opens the
 * external player (third-party app or external catch-up) for it.
 */
class ContentUseCase internal constructor(
    private val externalCatchupUseCase: GetExternalCatchupUrlUseCase,
    private val thirdPartyPlayer: ThirdPartyPlayer,
    private val playLiveUseCase: ItemSender,
    private val downloadRepository: DownloadRepository
) {

    /**
     * An emission of a live series plays on [channel] (from its start when [fromStart]); otherwise the downloaded
     * copy of [episodeId] plays when there is one, else [episode] as VoD. Without either nothing plays.
     */
    suspend fun play(episodeId: Long, episode: BFFItem?, channel: LiveChannel?, fromStart: Boolean) {
        val breadcrumb = Breadcrumb().apply { playbackOrigin = PlaySource.DIRECT_PLAY }
        val liveSchedule = episode?.toLiveSchedule()
        if (channel != null && liveSchedule != null) {
            val builder = LivePlayableItemBuilder()
                .setLiveChannelId(channel.id)
                .setLiveChannel(channel)
                .setLiveSchedule(liveSchedule)
                .setBreadcrumb(breadcrumb)
            if (fromStart) builder.setStartTime(liveSchedule.startTime)
            playLiveUseCase.sendItem(builder.build())
            return
        }
        val playableItem = downloadRepository.getItems().find { it.id == episodeId }
            ?: episode?.toPlayableItem(liveSchedule)
            ?: return
        PlayItemEventPoster.postPlayWithBreadcrumb(playableItem, MediaType.MOVIE, false, breadcrumb)
    }

    /**
     * Content of a third-party channel opens in its app; other content opens at its external catch-up URL.
     */
    suspend fun openExternal(activity: Activity, item: BFFItem) {
        if (activity is AppCompatActivity && thirdPartyPlayer.hasThirdPartyChannel(item.pid, item.distributor)) {
            thirdPartyPlayer.launchPlayer(activity, item.pid, item.distributor, item.url, null)
        } else {
            val url = externalCatchupUseCase.fetchCatchupUrl(item.pid).getOrNull()
            EventDispatcher.postMessageWithTitle(url, DeepLinkParser.buildBffItemUrl(item))
        }
    }
}
