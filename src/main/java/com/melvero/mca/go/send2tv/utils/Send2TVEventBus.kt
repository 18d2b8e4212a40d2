/*
 * Turns Send2TV callbacks into app-wide events. Almost every method passes its arguments unchanged
 * to a static poster in CastEvents, PlayerEvents or EventDispatcher. onLaunchPlayer is different:
 * it fetches the remote playable item through Koin and checks that it can be controlled. It then
 * either posts a play event for that item or hands a localized error message to the caller's
 * onError. No state is kept between calls.
 */
package com.melvero.mca.go.send2tv.utils

import ar.onvideo.R
import arrow.core.Either
import arrow.core.flatMap
import app.breadcrumb.Breadcrumb
import com.melvero.mca.go.send2tv.models.CanNotPlay
import com.melvero.mca.go.send2tv.models.CanNotPlayATVStartOver
import com.melvero.mca.go.send2tv.models.CanNotPlayLiveEndTimeBeforeNow
import com.melvero.mca.go.send2tv.models.CastErrorType
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.isAtv
import com.melvero.mca.go.send2tv.models.isLive
import com.melvero.mca.go.send2tv.toGVPMediaType
import com.melvero.mca.go.send2tv.usecases.GetRemotePlayableItemUseCase
import com.melvero.mca.go.send2tv.usecases.canControlRemoteContent.CanControlRemoteContentUseCase
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.gvpclient.model.app.PlayableItem
import app.cast.events.CastEvents
import app.cast.events.PlayerEvents
import app.loader.EventDispatcher
import app.loader.PlayItemEventPoster
import app.localization.LocalizedText
import app.debug.KoinProvider

class Send2TVEventBus : Send2TVEventDispatcher {

    override fun onCastAudiosReceived() = CastEvents.postAudiosReceived()

    override fun onCastBuffering() = CastEvents.postBuffering()

    override fun onCastDisconnect(reason: Int) = CastEvents.postDisconnect(reason)

    override fun onCastError(
        castErrorType: CastErrorType,
        titleRes: Int?,
        msg: String
    ) = CastEvents.postError(castErrorType, titleRes, msg)

    override fun onCastIdle(reason: Int) = CastEvents.postIdle(reason)

    override fun onCastPaused() = CastEvents.postPaused()

    override fun onCastPinRequest() = CastEvents.postPinRequest()

    override fun onCastPinRequestExpired() = CastEvents.postPinRequestExpired()

    override fun onCastPlaying() = CastEvents.postPlaying()

    override fun onCastProgressUpdated(position: Long, duration: Long) =
        CastEvents.postProgressUpdated(position, duration)

    override fun onCastReady() = CastEvents.postReady()

    override fun onCastStateChanged(state: Int) = CastEvents.postStateChanged(state)

    override fun onCastStreamProgress(position: Long) = CastEvents.postStreamProgress(position)

    override fun onCastSubtitlesReceived() = CastEvents.postSubtitlesReceived()

    override fun onCastUpdateContent(name: String, position: Long) =
        CastEvents.postUpdating(name, position)

    override fun onCastVolumeChanged(muted: Boolean) = CastEvents.postVolumeChanged(muted)

    override fun onCastWarning(message: String?) = CastEvents.postWarning(message)

    /**
     * Volume clicks are reported to PlayerEvents as a released event, not to CastEvents.
     */
    override fun onClickVolumeButton() = PlayerEvents.postReleased()

    override suspend fun onLaunchPlayer(
        content: Send2TVPlayerContent,
        disableLaunchToRemote: Boolean,
        onError: (String) -> Unit,
    ) {
        // Holds the item fetched in the first step, because the Either produced by flatMap carries
        // the control check's result, not the item.
        var playableItem: PlayableItem? = null
        // With no item the chain becomes Left(CanNotPlay), which skips the control check below and
        // ends in the error branch.
        KoinProvider.getKoin().get<GetRemotePlayableItemUseCase>(GetRemotePlayableItemUseCase::class, null, null)
            .invoke()
            .toEither { CanNotPlay }
            .flatMap { item ->
                playableItem = item
                KoinProvider.getKoin().get<CanControlRemoteContentUseCase>(CanControlRemoteContentUseCase::class, null, null)
                    .invoke(item)
            }
            .let {
                when (it) {
                    is Either.Right -> {
                        // On Right the item was already set inside flatMap, so this let only
                        // unwraps the nullable type; the play event gets a freshly constructed
                        // Breadcrumb and the content's media type converted by toGVPMediaType.
                        playableItem?.let { item ->
                            PlayItemEventPoster.postPlayWithBreadcrumb(
                                item = item,
                                mediaType = content.mediaType.toGVPMediaType(),
                                disableLaunch = disableLaunchToRemote,
                                breadcrumb = Breadcrumb()
                            )
                        }
                    }
                    is Either.Left -> {
                        when {
                            // Only live or ATV content gets a message specific to the cause. For
                            // example, a live item failing with CanNotPlayLiveEndTimeBeforeNow
                            // shows the live-has-finished text, while a non-live, non-ATV item
                            // failing the same way gets the generic cannot-play text below.
                            content.contentMode.isLive || content.contentMode.isAtv -> {
                                val errmsg =
                                    if (it.a == CanNotPlayLiveEndTimeBeforeNow)
                                        LocalizedText.getFormattedString(R.string.s2tv_error_miniplayer_livehasfinished_message)
                                    else if (it.a == CanNotPlayATVStartOver)
                                        LocalizedText.getFormattedString(R.string.s2tv_error_miniplayer_isnotadvancetv_message)
                                    else
                                        LocalizedText.getFormattedString(R.string.s2tv_error_miniplayer_cannotplay_message)
                                onError(errmsg)
                            }

                            else -> {
                                onError(LocalizedText.getFormattedString(R.string.s2tv_error_miniplayer_cannotplay_message))
                            }
                        }
                    }
                }
            }
    }

    override fun onPlayerShouldBeClosed() = EventDispatcher.closePlayer()

    /**
     * Continuing locally is signalled only by an empty event on EventDispatcher, with no payload.
     */
    override fun onPlayerShouldContinueInLocal() = EventDispatcher.postEmptyEvent()
}
