/*
 * Builds a PlayableItem for whatever the send-to-TV player reports it is showing. invoke stores
 * the caller's item, reads the player content on the use case's dispatcher, and sends live or ATV
 * content down the live path and VoD content down the VoD path. Both paths parse an id from the
 * content and return the stored item unchanged when its id matches. Otherwise the live path builds
 * a new LCH item from channel and schedule lookups, and the VoD path fetches the item and copies
 * the player's images and media type onto it.
 */
package com.melvero.mca.go.send2tv.usecases

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.some
import arrow.core.toOption
import app.tuple.valueOrNull
import player.usecases.LiveScheduleUseCase
import player.usecases.PlayableItemUseCase
import com.melvero.mca.go.common.usecases.BaseUseCase
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.models.currentPositionInSeconds
import com.melvero.mca.go.send2tv.models.isAtv
import com.melvero.mca.go.send2tv.models.isLive
import com.melvero.mca.go.send2tv.models.isVoD
import com.melvero.mca.go.send2tv.toGVPItemType
import com.melvero.mca.go.send2tv.toGVPMediaType
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.toLineUpItem
import com.melvero.mca.gvpclient.model.type.ItemType
import kotlinx.coroutines.withContext
import app.livechannel.GetLiveChannelByIdUseCase
import app.playback.TimeHelper
import app.util.QueryParams

class GetRemotePlayableItemUseCaseImpl(
	private val send2tvPlay: Send2TVPlay
) : BaseUseCase(), GetRemotePlayableItemUseCase {
	/**
	 * Overwritten at the start of every invoke and read by both paths, so a call always compares
	 * against the item passed in that same call; may be null.
	 */
	private var currentPlayableItem: PlayableItem? = null

	override suspend fun invoke(playableItem: PlayableItem?): Option<PlayableItem> {
		currentPlayableItem = playableItem

		return withContext(dispatcher) {
			send2tvPlay.getSend2TVContentSuspend().let { maybePlayerContent ->
				when (maybePlayerContent) {
					is None -> None
					is Some -> {
						maybePlayerContent.t.run {
							when {
								// The first matching branch wins, so content flagged both live and
								// VoD takes the live path.
								isLive || isAtv -> {
									getLivePlayableItem(this@run)
								}

								isVoD -> {
									getVodPlayableItem(this@run)
								}

								else -> {
									// Content that is neither live, ATV nor VoD yields no item.
									Option.empty()
								}
							}
						}
					}
				}
			}
		}
	}

	private suspend fun getLivePlayableItem(playerContent: Send2TVPlayerContent): Option<PlayableItem> {
		// With no content there is no id to parse, so the method returns empty at once.
		val maybeId = when (val option = playerContent.content) {
			is None -> {
				return None
			}

			is Some -> {
				option.t.let(QueryParams::parsePid)
			}
		}

		val playableItem = currentPlayableItem

		// A matching id reuses the caller's item and skips the channel and schedule lookups.
		return if (playableItem != null && playableItem.id == maybeId) {
			playableItem.some()
		} else {
			// Fall back to the current playhead time when the player reports no position
			val startTimestamp = playerContent.currentPositionInSeconds.let { startTime ->
				if (startTime > 0) {
					startTime
				} else {
					TimeHelper.getPlayheadTime()
				}
			}

			// If no channel is found, the schedule and line-up item stay null, but an item is
			// still returned.
			val liveChannel: LiveChannel? = getKoin().get<GetLiveChannelByIdUseCase>().getLiveChannelById(maybeId)
			val liveSchedule: LiveSchedule? = liveChannel?.let {
				getKoin().get<LiveScheduleUseCase>().findLiveSchedule(it, startTimestamp)
			}

			PlayableItem(
				_id = maybeId,
				itemType = ItemType.LCH,
				title = playerContent.title.getOrElse { "" },
				duration = playerContent.duration.getOrElse { 0L }.toInt(),
				mediaType = playerContent.mediaType.toGVPMediaType(),
				liveSchedule = liveSchedule,
				positionTimestampSeconds = startTimestamp,
				lineUpItem = liveChannel?.toLineUpItem()
			).some()
		}
	}

	private suspend fun getVodPlayableItem(playerContent: Send2TVPlayerContent): Option<PlayableItem> {
		val maybeId = when (val option = playerContent.content) {
			is None -> {
				return None
			}

			is Some -> {
				option.t.let(QueryParams::parsePid)
			}
		}

		val playableItem = currentPlayableItem

		return if (playableItem != null && playableItem.id == maybeId) {
			playableItem.some()
		} else {
			// A null result from the lookup gives empty. Otherwise the fetched item is changed in
			// place with the player's images and media type.
			getKoin().get<PlayableItemUseCase>()
				.getPlayableItem(maybeId, playerContent.itemType.toGVPItemType())
				.valueOrNull().toOption()
				.map {
					it.apply {
						// Missing images become empty strings.
						largeSend2TVImage = playerContent.largeImage.getOrElse { "" }.toString()
						smallSend2TVImage = playerContent.smallImage.getOrElse { "" }.toString()
						mediaType = playerContent.mediaType.toGVPMediaType()
					}
				}
		}
	}
}
