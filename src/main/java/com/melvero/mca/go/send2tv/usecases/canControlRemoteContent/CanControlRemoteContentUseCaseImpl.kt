/*
 * Decides whether a PlayableItem may be controlled on the TV by checking it against the content
 * the Send2TV player currently reports. The suspend invoke reads that content and parses a channel
 * id from its content value. It then picks a check by content mode: VOD checks the item's playback
 * flag for this device, LIVE checks the channel's subscription mode and the programme end time,
 * and ATV adds a start-over check. Each check returns an Option, where None means allowed and Some
 * carries the ErrorState. The result is turned into an Either, and the second invoke delivers it
 * to a listener from a launched coroutine.
 */
package com.melvero.mca.go.send2tv.usecases.canControlRemoteContent

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.or
import arrow.core.toOption
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.go.send2tv.models.CanNotPlay
import com.melvero.mca.go.send2tv.models.CanNotPlayATVStartOver
import com.melvero.mca.go.send2tv.models.CanNotPlayLiveChannelSubscribed
import com.melvero.mca.go.send2tv.models.CanNotPlayLiveEndTimeBeforeNow
import com.melvero.mca.go.send2tv.models.CanNotPlayVOD
import com.melvero.mca.go.send2tv.models.ErrorState
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.currentPositionInSeconds
import com.melvero.mca.go.send2tv.usecases.IsStartOverUseCase
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.PlayableItem
import app.quadezo.EpgSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livechannel2.LiveChannelLocalDataSource
import repository.schedule.LiveScheduleRepository
import app.SessionFacade
import app.playback.TimeHelper
import app.util.QueryParams

/**
 * The injected repositories serve only isStartOver; the two live checks fetch their own instances
 * through Koin.
 */
class CanControlRemoteContentUseCaseImpl(
    private val send2TVPlay: Send2TVPlay,
    private val liveChannelRepository: EpgSource,
    private val liveScheduleRepository: LiveScheduleRepository,
    private val isStartOverUseCase: IsStartOverUseCase
    ) : BaseUseCase(), CanControlRemoteContentUseCase {

    // Both checks run; the first error found is returned
    private suspend fun canPlayATV(playableItem: PlayableItem, channelId: Long, positionInSeconds: Long): Option<ErrorState> {
        // Live errors take precedence over start-over. The start-over lookup uses the player's
        // reported position, while the end-time check inside canPlayLive uses the item's own
        // timestamp.
        return canPlayLive(playableItem, channelId).or(isStartOver(channelId, positionInSeconds))

    }

    private suspend fun canPlayLive(playableItem: PlayableItem, channelId: Long): Option<ErrorState> {
        // Kotlin evaluates arguments eagerly, so the end-time lookup runs even when the channel is
        // already rejected; in that case the subscription error is the one returned.
        return isLiveChannelSubscribedPlayable(channelId).or(isEndTimeBeforeNow(playableItem, channelId))
    }

    private fun canPlayVod(playableItem: PlayableItem): Option<ErrorState> {
        return when {
            // Allowed only when the item reports playback for the current device type; otherwise
            // the result is CanNotPlayVOD.
            playableItem.isPlayback(SessionFacade.deviceType()) -> Option.empty()
            else -> CanNotPlayVOD.toOption()
        }
    }

    private suspend fun isEndTimeBeforeNow(playableItem: PlayableItem, channelId: Long): Option<ErrorState> {
        val now = TimeHelper.getPlayheadTime()
        val positionTimestamp = playableItem.positionTimestampSeconds
        // The schedule repository is resolved through Koin here
        val liveScheduleRepository: LiveScheduleRepository = getKoin().get()
        val schedule = liveScheduleRepository.getProgramAt(channelId, positionTimestamp)

        // A missing programme maps endTime to -1, which, like a position of -1, disables the
        // check. Example: a position of 1000 with an end of 900 or 1000 gives the error, while a
        // position of 800 with an end of 900 passes.
        val endTime = schedule?.endTime ?: -1L

        return when {
            (positionTimestamp != -1L && endTime != -1L && positionTimestamp >= endTime) -> CanNotPlayLiveEndTimeBeforeNow.toOption()
            else -> Option.empty()
        }
    }

    private suspend fun isLiveChannelSubscribedPlayable(channelId: Long): Option<ErrorState> {
        // The channel source is resolved through Koin here
        val liveChannelDataSource: LiveChannelLocalDataSource = getKoin().get<EpgSource>()
        val liveChannel = liveChannelDataSource.selectLiveChannelById(channelId)

        return when {
            // An unknown channel has a null mode, so it fails this check, unlike in isStartOver.
            liveChannel?.mode == LiveChannelMode.SUBSCRIBED_PLAYABLE -> Option.empty()
            else -> CanNotPlayLiveChannelSubscribed.toOption()
        }
    }

    private suspend fun isStartOver(channelId: Long, positionInSeconds: Long): Option<ErrorState> {
        // The programme is looked up at the player's position and may be null; it is passed to
        // isStartOverUseCase as is.
        val schedule = liveScheduleRepository.getProgramAt(channelId, positionInSeconds)
        // An unknown channel yields no error
        return liveChannelRepository.selectLiveChannelById(channelId).toOption()
            .flatMap { livechannel ->
                if (isStartOverUseCase(livechannel, schedule)) Option.empty() else CanNotPlayATVStartOver.toOption()
            }
    }

    /**
     * None (no error) becomes Right(true), and Some(error) becomes Left(error).
     */
    private fun Option<ErrorState>.toEither(): Either<ErrorState, Boolean> {
        return when (this) {
            is None -> Either.right(true)
            is Some -> Either.left(this.t)
        }
    }

    override suspend fun invoke(playableItem: PlayableItem): Either<ErrorState, Boolean> =
        withContext(dispatcher) {
            // Without current player content nothing can be judged, so the result is CanNotPlay.
            val contentOption = send2TVPlay.getSend2TVContentSuspend()
            when {
                contentOption !is Some -> CanNotPlay.toOption()
                else -> {
                    val content = contentOption.t
                    // The content value is parsed for every mode, VOD included; no value gives -1.
                    val channelId = QueryParams.parsePid(content.content.orNull())
                    val currentPositionInSeconds = content.currentPositionInSeconds
                    // A missing mode and any mode other than VOD, LIVE or ATV both give
                    // CanNotPlay.
                    when (val mode = content.contentMode) {
                        is None -> {
                            CanNotPlay.toOption()
                        }
                        is Some -> {
                            when (mode.t) {
                                Send2TVPlayerContent.ContentMode.VOD -> canPlayVod(playableItem)
                                Send2TVPlayerContent.ContentMode.LIVE -> canPlayLive(playableItem, channelId)
                                Send2TVPlayerContent.ContentMode.ATV -> canPlayATV(
                                    playableItem,
                                    channelId,
                                    currentPositionInSeconds
                                )
                                else -> CanNotPlay.toOption()
                            }
                        }
                    }
                }
            }
        }.toEither()

    override fun invoke(playableItem: PlayableItem,
                        scope: CoroutineScope,
                        callback: CanControlRemoteContentUseCaseListener) {

        // The check runs in the caller's scope, so cancelling that scope drops the callback. Right
        // calls onSuccess, and Left passes the ErrorState to onError.
        scope.launch {
            when (val result = invoke(playableItem)) {
                is Either.Right -> {
                    result.b
                    callback.onSuccess()
                }
                is Either.Left -> callback.onError(result.a)

            }
        }
    }
}
