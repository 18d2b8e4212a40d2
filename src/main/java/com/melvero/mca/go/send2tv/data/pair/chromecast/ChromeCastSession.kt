/*
 * Turns the Cast framework's session lifecycle into pairing states for the rest of the app. On
 * construction it registers an inner listener with the session manager. Each lifecycle callback
 * goes to onPairing, onResumed or onClear, which push Pairing or NotPaired into an injected
 * subject that is exposed as sessionState. On start or resume, a main-scope coroutine registers
 * the device as trusted and then either publishes Paired with the Chromecast pairer or sends a
 * custom config message to the receiver. The callbacks and that coroutine share lastState and
 * sessionWasSuspended, and these decide which path runs.
 */
package com.melvero.mca.go.send2tv.data.pair.chromecast

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.di.ChromecastModule
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.ScopeModule
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.PairingFailed
import com.melvero.mca.go.send2tv.error.getErrorPoster
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.CastErrorType
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.utils.getCastConfig
import com.melvero.mca.go.send2tv.utils.getSessionManager
import com.melvero.mca.go.send2tv.utils.interfaces.DeviceIdState
import com.melvero.mca.go.send2tv.utils.interfaces.RegisterTrustedDevice
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastChannelListener
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.reactivex.Observable
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import arrow.core.some
import arrow.core.Option

/**
 * ErrorPoster is delegated to the object returned by getErrorPoster(), so the postError calls in
 * the callbacks go there.
 */
class ChromeCastSession : KoinComponent, ErrorPoster by getErrorPoster() {
    /**
     * All pairing-state changes are pushed here with onNext; sessionState hands the same object
     * out read-only.
     */
    private val subjectSessionState: Subject<PairingState<CastDevice>>
            by inject(qualifier = ChromecastModule.NAMED_SUBJECT_SESSION_STATE_CHROMECAST)

    /**
     * This is the same instance as subjectSessionState, exposed through the Observable type.
     */
    val sessionState: Observable<PairingState<CastDevice>> by lazy {subjectSessionState}

    /**
     * Holds some(Chromecast pairer) only after the fully paired branch in registerTrustedDevice,
     * and empty after onClear.
     */
    private val currentPairer: BehaviorSubject<Option<Pairer<*>>>
            by inject(qualifier = ObservableModule.NAMED_OPTION_PAIRER)

    /**
     * Declared before the init block, so it is already built when registerSession passes it to the
     * session manager; moving init above it would register null.
     */
    private val sessionCallback = SessionCallback()

     /**
      * Set only by onSessionSuspended and reset only in the backend-registered branch, so it can
      * stay true across several sessions until that branch runs.
      */
     internal var sessionWasSuspended:Boolean = false
     /**
      * Starts as NotPaired; the resume callbacks act only when it is something else.
      */
     internal var lastState: PairingState<CastDevice> = NotPaired()
     private val castChannelListener : Send2TVCastChannelListener by inject()
     private val send2TVPlay : Send2TVPlay by inject<Send2TVPlay>()

    init {
        registerSession()
    }

    /**
     * Publishes NotPaired, empties the current pairer and clears PIN data, so observers of both
     * subjects see the session as gone.
     */
    private fun onClear() {
        lastState = NotPaired()
        subjectSessionState.onNext(lastState)
        currentPairer.onNext(Option.empty())
        reset()
    }

    /**
     * Publishes Pairing but does not change lastState; with no device it only logs.
     */
    private fun onPairing(castSession: CastSession) {
        val device: CastDevice? = castSession.castDevice
        if (device != null) {
            subjectSessionState.onNext(Pairing(device))
        }
        else {
            Send2TVLog.t { "p() is null. castSession: " +
                    castSession +
                    ". device: " +
                    castSession.castDevice
            }
        }
    }

    private fun onResumed(castSession: CastSession) {
        Send2TVLog.t { "Chromecast session, onResumed. castSession: $castSession. listener: $castChannelListener. device: ${castSession.castDevice}" }
        // Messages the receiver sends on this namespace are delivered to castChannelListener; this
        // is set up before trusted-device registration starts.
        castSession.setMessageReceivedCallbacks("urn:x-cast:com.lordalin.video.cast", castChannelListener)
        registerTrustedDevice(castSession)
    }

    private fun registerSession() {
        Send2TVLog.t{ "registerSession" }
        // When getSessionManager() yields null, nothing is registered and no callback ever fires.
        getSessionManager()?.addSessionManagerListener(sessionCallback, CastSession::class.java)

    }

    private fun registerTrustedDevice(castSession: CastSession) {
        // Runs asynchronously, so the session callback returns before the registration result is
        // known.
        get<CoroutineScope>(ScopeModule.NAMED_MAIN_SCOPE).launch {

            val castDevice: CastDevice? = castSession.castDevice
            if (castDevice == null) {
                Send2TVLog.t { "Cast Device is null. Can't continue with trustedDeviceIdState" }
                return@launch
            }

            // The same literal is also passed to getCastConfig in sendCustomConfig.
            val trustedDeviceIdState = get<RegisterTrustedDevice>()(castDevice, "306")

            Send2TVLog.t { "registerTrustedDevice with ${castDevice.deviceId} Result: ${trustedDeviceIdState::class.simpleName}" }

            when (trustedDeviceIdState) {

                is DeviceIdState.Error -> {
                    // Only asks the listener to disconnect with the state's title and message; no
                    // state is published here.
                    castChannelListener.disconnectDevice(
                        CastErrorType.ERROR_GENERIC,
                        trustedDeviceIdState.titleRes,
                        trustedDeviceIdState.message
                    )
                }

                is DeviceIdState.OnTrustedDevice ->{
                    val mediaStatus: RemoteMediaClient? = castSession.remoteMediaClient
                    val isPlaying = mediaStatus != null && mediaStatus.hasMediaSession()
                    Send2TVLog.t { "alreadyRegisteredByUser: ${trustedDeviceIdState.alreadyRegisteredByUser}, sessionWasSuspended: $sessionWasSuspended" }
                    // Example: alreadyRegisteredByUser true, no media session and not suspended
                    // gives false, so the config is sent; if the session had been suspended it
                    // gives true and Paired is published.
                    val hasBeenRegisteredOnBackend = trustedDeviceIdState.alreadyRegisteredByUser && (isPlaying || sessionWasSuspended)
                    if (hasBeenRegisteredOnBackend) {
                        sessionWasSuspended = false
                        lastState = Paired(castDevice)
                        subjectSessionState.onNext(Paired(castDevice))
                        currentPairer.onNext(get<Pairer<*>>(ChromecastModule.NAMED_PAIRER_CC).some())
                    }else {
                        // This branch records Paired in lastState but publishes nothing, so
                        // sessionState keeps its previous value and the pairer is not set.
                        castSession.sendCustomConfig(trustedDeviceIdState.trustedDeviceId)
                        lastState = Paired(castDevice)
                    }
                }

                // An unknown result leaves all state unchanged.
                DeviceIdState.Unknown -> Unit
            }
        }
    }

    /**
     * Returns false without sending anything when the session has no device; otherwise it returns
     * the result of sendJsonMessage.
     */
    internal suspend fun CastSession.sendCustomConfig(trustedDeviceId:String): Boolean {

        val castDevice = this.castDevice

        val result = when {
            castDevice == null -> false
            else -> {
                val jsonObject: JSONObject = getCastConfig(trustedDeviceId, "306")
                sendJsonMessage(this, jsonObject)
            }
        }

        // Logged on both paths, including when nothing was sent.
        Send2TVLog.t { "Send Custom Config with json for $castDevice" }

        return result
    }

     /**
      * Clears the PIN-check flag and norvaRen on the shared Send2TVPlay; onClear calls it on every
      * teardown.
      */
     fun reset(){
         Send2TVLog.t { "Chrome Cast Reset pin" }
         send2TVPlay.isPinChecked = false
         send2TVPlay.norvaRen = null
     }

    /**
     * Declared inner so that its callbacks can reach the outer state and the private handlers.
     */
    inner class SessionCallback : SessionManagerListener<CastSession> {
        override fun onSessionEnded(castSession: CastSession, statusCode: Int) {
            Send2TVLog.t { "Chromecast session, onSessionEnded with status ${com.google.android.gms.cast.CastStatusCodes.getStatusCodeString(statusCode)}" }
            onClear()
        }

        override fun onSessionEnding(castSession: CastSession) {
            Send2TVLog.t { "Chromecast session, onSessionEnding" }
        }

        override fun onSessionResumeFailed(castSession: CastSession, statusCode: Int) {
            Send2TVLog.t { "Chromecast session, onSessionResumeFailed with status ${com.google.android.gms.cast.CastStatusCodes.getStatusCodeString(statusCode)}" }

            // A resume failure from NotPaired is silent; only a prior non-NotPaired state is
            // cleared and reported.
            if (lastState !is NotPaired) {
                onClear()
                postError(PairingFailed("Session resumed failed"))
            }
        }

        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            Send2TVLog.t { "Chromecast session, onSessionResumed" }
            onResumed(castSession)
        }

        override fun onSessionResuming(castSession: CastSession, sessionId: String) {
            Send2TVLog.t { "Chromecast session, onSessionResuming" }
            // Pairing is announced on resume only if a previous session had left a non-NotPaired
            // state.
            if (lastState !is NotPaired) onPairing(castSession)
        }

        override fun onSessionStartFailed(castSession: CastSession, statusCode: Int) {
            Send2TVLog.t { "Chromecast session, onSessionStartFail with status ${com.google.android.gms.cast.CastStatusCodes.getStatusCodeString(statusCode)}" }
            // Unlike a resume failure, a start failure always clears state and posts an error.
            onClear()
            postError(PairingFailed("Session start failed"))
        }

        override fun onSessionStarted(castSession: CastSession, sessionId: String) {
            Send2TVLog.t { "Chromecast session, onSessionStarted" }
            // Started and resumed sessions take the same path, so trusted-device registration runs
            // for both.
            onResumed(castSession)
        }

        override fun onSessionStarting(castSession: CastSession) {
            Send2TVLog.t { "Chromecast session, onSessionStarting" }
            onPairing(castSession)
        }

        override fun onSessionSuspended(castSession: CastSession, reason: Int) {
            Send2TVLog.t { "Chromecast session, onSessionSuspended with reason ${com.google.android.gms.cast.CastStatusCodes.getStatusCodeString(reason)}" }
           // Emits nothing; the flag is read later by registerTrustedDevice after a resume.
           sessionWasSuspended = true
        }
    }
}
