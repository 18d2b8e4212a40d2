/*
 * Receives JSON messages from the Chromecast receiver on a custom channel and turns each one into
 * a CastEventType. Every type is published on castEventObservable first. Then pairing, progress,
 * audio and subtitle track lists, PIN prompts and errors each update local state or Koin-provided
 * subjects and call the event dispatcher. The pairing state, current pairer and player position
 * subjects are looked up from Koin lazily, on first use. From setSeekSended() until a SEEK_SUCCESS
 * message, progress messages are dropped. Any error other than blackout ends the cast session and
 * resets the remote media client listener's play state.
 */
package com.melvero.mca.go.send2tv.utils.listeners

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.melvero.mca.go.send2tv.api.configurator.Send2TVStringsConfiguration
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.di.ChromecastModule
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.RxModule
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.CastConfigurationItem
import com.melvero.mca.go.send2tv.models.CastErrorType
import com.melvero.mca.go.send2tv.models.CastEventType
import com.melvero.mca.go.send2tv.models.fromErrorString
import com.melvero.mca.go.send2tv.models.fromEventString
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.utils.getSessionManager
import com.melvero.mca.go.send2tv.utils.getTimeDescription
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import arrow.core.some
import arrow.core.Option
import java.util.ArrayList
import org.koin.core.KoinComponent

class  Send2TVCastChannelListener(private val eventDispatcher: Send2TVEventDispatcher,
								  private val strings: Send2TVStringsConfiguration): Cast.MessageReceivedCallback, KoinComponent {


	companion object {
		/**
		 * Id given to every audio item; subtitle items get UNKNOWN_SUBTITLE_ID instead, so the two
		 * lists carry distinct ids.
		 */
		private const val DEFAULT_ID = -1L
		private const val UNKNOWN_SUBTITLE_ID = -2L
	}

	/**
	 * Resolved from Koin only on first access; with LazyThreadSafetyMode.NONE that first
	 * initialisation is not synchronised across threads.
	 */
	private val subjectSessionState: Subject<PairingState<CastDevice>> by lazy(LazyThreadSafetyMode.NONE) {
		getKoin().get(Subject::class, ChromecastModule.NAMED_SUBJECT_SESSION_STATE_CHROMECAST, null)
	}

	private val currentPairer: BehaviorSubject<Option<Pairer<*>>> by lazy(LazyThreadSafetyMode.NONE) {
		getKoin().get(BehaviorSubject::class, ObservableModule.NAMED_OPTION_PAIRER, null)
	}

	/**
	 * Receives each accepted stream position in ms wrapped in Some, matching
	 * currentPlayerPositionMs.
	 */
	private val behaviorPlayerPosition: BehaviorSubject<Option<Long>> by lazy(LazyThreadSafetyMode.NONE) {
		getKoin().get(BehaviorSubject::class, RxModule.NAMED_BEHAVIOUR_POSITION, null)
	}

	//Chromecast message event types/values
	private val castEventTypeSubject: Subject<Option<CastEventType>> = BehaviorSubject.create<Option<CastEventType>>()
	/**
	 * Backed by a BehaviorSubject, so a new subscriber immediately gets the last type; every
	 * parsed type is emitted, including ones the when block ignores.
	 */
	val castEventObservable: io.reactivex.Observable<Option<CastEventType>> = castEventTypeSubject

	/**
	 * Replaced as a whole by each AUDIOS message; stays empty until the first one arrives, or when
	 * that message has no value object.
	 */
	var audios: List<CastConfigurationItem> = emptyList()
		private set
	var subtitles: List<CastConfigurationItem> = emptyList()
		private set
	/**
	 * Selected code from the last AUDIOS message, or empty when absent; publicly writable, so
	 * callers can overwrite it between messages.
	 */
	var selectedAudioCode: String = ""
	var selectedSubtitleCode: String = ""

	private val  castMediaListener: Send2TVCastRemoteMediaClientListener by lazy(LazyThreadSafetyMode.NONE) {
		getKoin().get(Send2TVCastRemoteMediaClientListener::class, null, null)
	}


	/**
	 * True from setSeekSended() until a SEEK_SUCCESS message; while set, STREAM_PROGRESS messages
	 * are discarded.
	 */
	private var isSeekSended: Boolean = false

	//------------------------------------------ Player position ---------------------------------------------------------
	var currentPlayerPositionMs: Long = 0
		private set


	/**
	 * Builds one item per JSONObject element, using its key field as the code and the same id for
	 * all; non-object elements are skipped, so [{"key":"es"},5,{"key":"en"}] yields two items.
	 */
	private fun getConfigurationItemList(jsonArray: JSONArray, id: Long): List<CastConfigurationItem> {
		val list = ArrayList<CastConfigurationItem>()
		for (i in 0 until jsonArray.length()) {
			var jsonObject: JSONObject? = null
			try {
				val obj = jsonArray.get(i)
				if (obj is JSONObject) {
					jsonObject = obj
				}
			} catch (e: JSONException) {
				e.printStackTrace()
			}

			if (jsonObject != null) {
				val code = jsonObject.getString("key")
				list.add(CastConfigurationItem(id, code))
			}
		}

		return list
	}

	/**
	 * Desconecta la sesión de chromecast, notifica el error si hay mensaje y resetea el estado del reproductor.
	 */
	fun disconnectDevice(castErrorType: CastErrorType, titleRes: Int? = null, msg: String?) {
		Send2TVLog.d("Send2TVCastUtils disconnectDevice")

		//Desconecta la sesión del cast
		val sessionManager = getSessionManager()
		// Passing true also stops playback on the receiver; with no session manager the disconnect
		// is skipped but notification and reset still run.
		sessionManager?.endCurrentSession(true)

		// With a null message nothing is reported, so the default text in notifyError is never
		// reached from here.
		if(msg != null)
			notifyError(castErrorType, titleRes, msg)

		// Clears the play state and PIN flag so the next session starts with no known state.
		castMediaListener.reset()
	}

	private fun notifyError(castErrorType: CastErrorType, titleRes: Int? = null, message: String?) {
		eventDispatcher.onCastError(castErrorType, titleRes, message ?: strings.cclErrorText)
	}

	/**
	 * Maps the id to a CastErrorType; ERROR_BLACKOUT only raises a warning and keeps the session,
	 * while every other type disconnects and reports errorMsg when present.
	 */
	private fun processErrorMessage(messageObject: JSONObject?) {
		val errorId = messageObject?.getString("id")
		val errorMsg = messageObject?.getString("msg")
		val castErrorType = fromErrorString(errorId)

		Send2TVLog.d("onMessageReceived(): errorId: $errorId - errorMsg: $errorMsg")

		when(castErrorType){
			CastErrorType.ERROR_BLACKOUT -> { eventDispatcher.onCastWarning(errorMsg) }
			else -> { disconnectDevice(castErrorType,null, errorMsg) }
		}
	}

	private fun processStreamProgressMessage(messageObject: JSONObject?) {
		if(isSeekSended) return

		// A missing value object yields position 0.
		val timeMs = messageObject?.getLong("currentTime") ?: 0L

		Send2TVLog.d("onMessageReceived(): currentTime: ${getTimeDescription(timeMs)}}")

		currentPlayerPositionMs = timeMs

		eventDispatcher.onCastStreamProgress(timeMs)
		behaviorPlayerPosition.onNext(timeMs.some())
	}
	
	override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
		Send2TVLog.d("onMessageReceived()\ndevice: $castDevice \n message: $message")

		// The message must be a JSON object with a type field, otherwise JSONException leaves this
		// callback.
		val messageJsonObj= JSONObject(message)
		// The value object is optional; each handler receives null when it is absent and deals
		// with null on its own.
		val messageValueObj= if(messageJsonObj.has("value")) messageJsonObj.getJSONObject("value") else null
		val castEventType= fromEventString(messageJsonObj.getString("type"))
		// Emitted before dispatching, so observers see the type even for events handled by the
		// empty branch.
		castEventTypeSubject.onNext(Option.just(castEventType))

		when(castEventType){
			CastEventType.READY -> {
				// Marks the device paired and makes the Chromecast pairer, fetched from Koin by
				// name, the current one.
				subjectSessionState.onNext(Paired(castDevice))

				val chromecastPairer = getKoin().get<Pairer<CastDevice>>(Pairer::class, ChromecastModule.NAMED_PAIRER_CC, null)
				this.currentPairer.onNext(chromecastPairer.some())
			}

			CastEventType.STREAM_PROGRESS -> {
				processStreamProgressMessage(messageValueObj)
			}

			CastEventType.AUDIOS -> {
				val array = messageValueObj?.getJSONArray("values")
				// Only a missing value object gives an empty list; a present value object must
				// carry a values array.
				this.audios = if(array == null) emptyList() else getConfigurationItemList(array, DEFAULT_ID)
				// optString returns an empty string for a missing key, so the code is never null.
				this.selectedAudioCode = messageValueObj?.optString("selected") ?: ""

				eventDispatcher.onCastAudiosReceived()
			}

			CastEventType.SUBTITLES -> {
				val array = messageValueObj?.getJSONArray("values")
				this.subtitles = if(array == null) emptyList() else getConfigurationItemList(array, UNKNOWN_SUBTITLE_ID)
				this.selectedSubtitleCode = messageValueObj?.optString("selected") ?: ""

				eventDispatcher.onCastSubtitlesReceived()
			}

			CastEventType.REQUEST_PIN -> {
				Send2TVLog.d("onMessageReceived(): requesting PIN")

				eventDispatcher.onCastPinRequest()
			}

			CastEventType.EXPIRED_PIN_REQUEST -> {
				Send2TVLog.d("onMessageReceived(): PIN expired!")

				eventDispatcher.onCastPinRequestExpired()
			}

			CastEventType.ERROR -> {
				processErrorMessage(messageValueObj)
			}

			CastEventType.SEEK_SUCCESS -> {
				// Ends the pending seek, so the next STREAM_PROGRESS message is applied again.
				isSeekSended = false
			}

			else -> {

			}
		}
	}

	/**
	 * Suppresses progress handling until SEEK_SUCCESS arrives; there is no timeout, so positions
	 * stay unchanged until then.
	 */
	fun setSeekSended() {
		isSeekSended = true;
	}


}
