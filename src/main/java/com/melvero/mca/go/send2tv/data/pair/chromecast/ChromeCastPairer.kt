/*
 * Turns Cast session events into a stream of pairing states and selects or releases media routes
 * to pair and unpair. When the object is built, it subscribes to the session-state stream of an
 * injected ChromeCastSession on the main scheduler. Each Pairing, Paired or NotPaired event
 * updates the tracked current device, pushes a matching state into the injected subject that is
 * exposed as pairingState, and adds or removes Cast listeners. pair finds the discovered route for
 * a device and selects it on the MediaRouter on the main dispatcher. unpair clears the device,
 * unselects the route and ends the current session.
 */
package com.melvero.mca.go.send2tv.data.pair.chromecast

import android.content.Context
import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.MediaRouter.RouteInfo
import arrow.core.Option
import arrow.core.Try
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastStateListener
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.NotPaired
import com.melvero.mca.go.send2tv.api.pair.Paired
import com.melvero.mca.go.send2tv.api.pair.Pairing
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.data.utils.toSend2TVDevice
import com.melvero.mca.go.send2tv.di.ChromecastModule
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.errorPoster
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.repository.discover.Discoverer
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.utils.getCastContent
import com.melvero.mca.go.send2tv.utils.getCastSession
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastProgressListener
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastRemoteMediaClientListener
import com.melvero.mca.go.send2tv.utils.listeners.Send2TVCastVolumeListener
import com.melvero.mca.go.send2tv.utils.getRemoteMediaClient
import com.melvero.mca.go.send2tv.utils.getSessionManager
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class ChromeCastPairer(
        private val eventDispatcher: Send2TVEventDispatcher,
        private val context: Context
) : Pairer<CastDevice>, KoinComponent, ErrorPoster by errorPoster {

    private val TAG = ChromeCastPairer::class.toString()

    private val chromeCastDiscoverer: Discoverer<RouteInfo> by inject(ChromecastModule.NAMED_DISCOVERER_CC)

    /**
     * The same subject is fed by setPairedState and handed out as pairingState, so subscribers see
     * every state emitted here.
     */
    private val subjectPairingState: Subject<PairingState<Pair<Send2TVDevice, CastDevice >>> by inject(ChromecastModule.NAMED_SUBJECT_PAIRING_STATE_CHROMECAST)

    override val pairingState: Observable<PairingState<Pair<Send2TVDevice, CastDevice >>> by lazy { subjectPairingState }

    /**
     * Set on Pairing and Paired events, and cleared on NotPaired and in unpair.
     */
    private var currentPairingDevice: Option<Send2TVDevice> = Option.empty()

    private val castProgressListener: Send2TVCastProgressListener by inject()
    private val castVolumeListener: Send2TVCastVolumeListener by inject()

    /**
     * Forwards Cast state changes to the dispatcher; it is attached in registerListeners, which
     * runs on each Paired event.
     */
    private val castStateListener = CastStateListener { state ->
        Send2TVLog.d(TAG, "castStateListener newState: $state")
        eventDispatcher.onCastStateChanged(state)
    }

    private val castMediaListener: Send2TVCastRemoteMediaClientListener by inject()

    private val chromeSessionDisposable: Disposable

    init {
        // The subscription starts inside the constructor, so session events can arrive as soon as
        // the object exists; by Rx rules, an error ends the stream after it is posted.
        chromeSessionDisposable = get<ChromeCastSession>().sessionState
                .observeOn (
                        get<Scheduler>(ObservableModule.NAMED_SCHEDULERS_MAIN)
                )
                .subscribeBy(
                        onError = {
                            postError(it)
                        },
                        onNext = {
                            setPairedState(it)
                        }
                )
    }

    private fun getRouteInfo(device: Send2TVDevice) : RouteInfo {
        // getValue throws if the device is not in the discoverer's map; in pair this surfaces as a
        // failed Try rather than a crash.
        return chromeCastDiscoverer.mapDevices.getValue(device)
    }

    private fun onNotPairedDevice () {
        Send2TVLog.d(TAG, "setPairedState: NotPaired")
        currentPairingDevice = Option.empty()
        // The media listener is reset before NotPaired is emitted, so observers react after its
        // state is cleared.
        castMediaListener.reset()
        subjectPairingState.onNext(NotPaired())
        unregisterListeners ()
    }

    private fun onPairedDevice (device: CastDevice) {
        // The Option was just filled, so the fold below always takes its second branch; listeners
        // are registered before Paired is emitted.
        currentPairingDevice = Option.just(device.toSend2TVDevice())
        registerListeners ()
        currentPairingDevice.fold({}, {
            Send2TVLog.d(TAG, "setPairedState: ${Paired(it to device)}")
            subjectPairingState.onNext(Paired(it to device))
        })
    }

    private fun onPairingDevice (device: CastDevice) {
        // Unlike Paired, a Pairing event emits a state but registers no listeners.
        currentPairingDevice = Option.just(device.toSend2TVDevice())
        currentPairingDevice.fold({}, {
            subjectPairingState.onNext(Pairing(it to device))
        })
    }

    private fun unregisterListeners() {
        Send2TVLog.d(TAG, "unregisterListeners ...")
        // Each getter can return null, and the safe calls skip whatever Cast object is missing.
        getCastContent()?.removeCastStateListener(castStateListener)
        val session = getCastSession()
        Send2TVLog.d(TAG, "unregisterListeners - castSession: $session")
        session?.removeCastListener(castVolumeListener)
        getRemoteMediaClient()?.let {
            it.unregisterCallback(castMediaListener)
            it.removeProgressListener(castProgressListener)
        }
    }

    private val mediaRouter: MediaRouter
        get() {
            // Looked up again on every access rather than cached.
            return MediaRouter.getInstance(context)
        }

    private fun registerListeners() {
        // Removing first means a repeated Paired event drops the earlier registration before
        // adding the listeners again.
        unregisterListeners()
        getCastContent()?.addCastStateListener(castStateListener)
        Send2TVLog.d(TAG, "registerListeners ...")
        getCastSession()?.addCastListener(castVolumeListener)
        getRemoteMediaClient()?.let {
            it.registerCallback(castMediaListener)
            // The progress listener is asked for updates every 1000 ms.
            it.addProgressListener(castProgressListener, 1000L)
            Send2TVLog.d(TAG, "registerListeners ... - mediaStatus: ${it.mediaStatus}")
        }
    }

    private fun setPairedState (state: PairingState<CastDevice>) {
        Send2TVLog.d(TAG, "setPairedState")
        when (state) {
            is Pairing -> {
                onPairingDevice(state.device)
            }

            is Paired -> {
                onPairedDevice(state.device)
            }

            is NotPaired -> {
                onNotPairedDevice ()
            }

            else -> Send2TVLog.e(TAG, "setPairedState, state: $state")
        }
    }

    override suspend fun pair(device: Send2TVDevice): Try<Unit> {
        return Try {
            Send2TVLog.d(TAG, "pair(device = $device) ...")
            val routeInfo = getRouteInfo(device)
            Send2TVLog.d(TAG, "pair(device = $device) - routeInfo:  $routeInfo")
            withContext(Dispatchers.Main) {
                Send2TVLog.d(TAG, "pair(device = $device) - media router routes: ${mediaRouter.routes}")

                var routeObj: RouteInfo? = null
                // contains relies on equality with the discovered instance; if that fails, the
                // fallback matches routes by id.
                if (mediaRouter.routes.contains(routeInfo)) {
                    routeObj = routeInfo
                } else {
                    // The known route may be a stale instance; look it up again by id
                    routeObj = mediaRouter.routes.firstOrNull { it.id == routeInfo.id }
                }
                if (routeObj != null) {
                    mediaRouter.selectRoute (routeObj)
                    Send2TVLog.d(TAG, "pair(device = $device) - selectRoute: $routeInfo")
                } else {
                    // Finding no route only logs an error; the Try still completes successfully.
                    Send2TVLog.e(TAG, "pair(device = $device) - NO RouteObj! ")
                }
            }
        }
    }

    override suspend fun unpair(): Try<Unit> {
        return Try {
            Send2TVLog.d(TAG, "unpair()")
            currentPairingDevice = Option.empty()
            // Main.immediate runs the block at once when the caller is already on the main thread,
            // instead of re-dispatching it.
            withContext(Dispatchers.Main.immediate) {
                mediaRouter.unselect(1)
                // Passing true asks the Cast session manager to stop casting on the receiver as it
                // ends the session.
                getSessionManager()?.endCurrentSession(true)
            }
            // This runs after returning to the caller's dispatcher, once the route and session
            // calls have completed.
            castMediaListener.reset()
        }
    }

    override fun forceUnpaired() {
        // Blocks the calling thread until unpair finishes; the returned Try is not inspected.
        runBlocking {
            unpair()
        }
    }
}
