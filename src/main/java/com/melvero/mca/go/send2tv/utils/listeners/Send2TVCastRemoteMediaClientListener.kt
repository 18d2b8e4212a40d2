/*
 * Tracks the receiver's player state by reading the remote media client on each status update. The
 * last mapped PlayState is kept in a BehaviorSubject exposed as playerState, and the dispatcher is
 * called only when that state changes. A PIN request flagged in the status custom data takes
 * priority: it moves the state to PIN_REQUEST once and stops processing that update. reset(),
 * called by the channel listener on disconnect, clears the subject and hasRequiredPin, and an IDLE
 * status does the same.
 */
package com.melvero.mca.go.send2tv.utils.listeners

import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.utils.getRemoteMediaClient
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import io.reactivex.subjects.BehaviorSubject
import arrow.core.Option
import org.koin.core.KoinComponent

class Send2TVCastRemoteMediaClientListener(private val eventDispatcher: Send2TVEventDispatcher)
    : RemoteMediaClient.Callback(), KoinComponent {

	//---------------------------- Player State ---------------------------------------------------------
	private val behaviorPlayState= BehaviorSubject.create<Option<PlayState>>().apply { onNext(Option.empty()) }
	/**
	 * Same subject typed as an Observable; it starts with an empty Option, meaning no known state.
	 */
	val playerState= behaviorPlayState as io.reactivex.Observable<Option<PlayState>>

	/**
	 * True while a PIN prompt is already flagged or still the current state, so the prompt is not
	 * raised twice.
	 */
	private fun isCurrentlyRequiring() = hasRequiredPin || behaviorPlayState.value?.orNull() == PlayState.PIN_REQUEST

	//---------------------------- Reset ----------------------------------------------------------------------------------
	fun reset() {
		behaviorPlayState.onNext(Option.empty())
		hasRequiredPin = false
	}

	private var hasRequiredPin= false
	/**
	 * Stays -1 for an empty content id; any other id must parse as an integer.
	 */
	private var currentContentId= -1

	override fun onStatusUpdated() {
		Send2TVLog.d("**** CastUtils onStatusUpdated: ")
		// A null client or null status leaves the state untouched apart from logging.
		val remoteMediaClient = getRemoteMediaClient()
		remoteMediaClient?.let {
			val mediaInfo= remoteMediaClient.mediaInfo
			mediaInfo?.let {
				Send2TVLog.d("onStatusUpdated(): default mediaInfo: ${mediaInfo.contentId}")

				val videoId= mediaInfo.contentId
				currentContentId = if(videoId.isEmpty()) -1 else videoId.toInt()
			}


			val item= remoteMediaClient.mediaStatus
			item?.let {


				Send2TVLog.d("onStatusUpdated(): current item: ${item.customData}")

				// Both flags default to false when custom data or the key is absent; for example
				// requestingPin=true, pinRequested=false and state PLAYING moves to PIN_REQUEST.
				val pinRequested= item.customData?.optBoolean("pinRequested") ?: false
				val isRequestingPin= item.customData?.optBoolean("requestingPin") ?: false
				Send2TVLog.d("onStatusUpdated(): pinRequest = $pinRequested")
				if(isRequestingPin && !pinRequested && !isCurrentlyRequiring()){
					behaviorPlayState.onNext(Option.just(PlayState.PIN_REQUEST))
					Send2TVLog.d("onStatusUpdated(): redirecting to PIN input")
					eventDispatcher.onCastPinRequest()

					hasRequiredPin = true
					// Returning skips the play state mapping for this update, leaving PIN_REQUEST
					// in place.
					return
				}

				val currentPlayState= behaviorPlayState.value?.orNull()
				val mediaStatus = item.playerState

				Send2TVLog.d("onStatusUpdated(): playerState: $mediaStatus")
				// Each branch emits and dispatches only when the state changes, so repeated
				// statuses are silent; buffering and loading both map to LOADING, and unlisted
				// states change nothing.
				when(mediaStatus) {
					MediaStatus.PLAYER_STATE_PAUSED -> {
						if(currentPlayState != PlayState.PAUSED) {
							behaviorPlayState.onNext(Option.just(PlayState.PAUSED))

							eventDispatcher.onCastPaused()
						}
					}

					MediaStatus.PLAYER_STATE_PLAYING -> {
						if(currentPlayState != PlayState.PLAYING) {
							behaviorPlayState.onNext(Option.just(PlayState.PLAYING))

							eventDispatcher.onCastPlaying()
						}
					}

					MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.PLAYER_STATE_LOADING -> {
						if(currentPlayState != PlayState.LOADING) {
							behaviorPlayState.onNext(Option.just(PlayState.LOADING))

							eventDispatcher.onCastBuffering()
						}
					}

					MediaStatus.PLAYER_STATE_IDLE -> {
						// IDLE emits and dispatches even when repeated, passing idleReason or 0,
						// and clears the PIN flag so a later request can prompt again.
						behaviorPlayState.onNext(Option.empty())

						eventDispatcher.onCastIdle(remoteMediaClient.mediaStatus?.idleReason ?: 0)

						hasRequiredPin= false
					}
				}
			}
		}
	}

	/**
	 * This and the remaining callbacks only log.
	 */
	override fun onMetadataUpdated() {
		Send2TVLog.d("**** CastUtils onMetadataUpdated: ")
	}

	override fun onQueueStatusUpdated() {
		Send2TVLog.d("**** CastUtils onQueueStatusUpdated: ")
	}

	override fun onPreloadStatusUpdated() {
		Send2TVLog.d("**** CastUtils onPreloadStatusUpdated: ")
	}

	override fun onSendingRemoteMediaRequest() {
		Send2TVLog.d("**** CastUtils onSendingRemoteMediaRequest: ")
	}

	override fun onAdBreakStatusUpdated() {
		Send2TVLog.d("**** CastUtils onAdBreakStatusUpdated: ")
	}


}
