/*
 * Merges the devices found by a DIAL discoverer and a Chromecast route discoverer into one
 * published list. Each discover call launches every discoverer, then rebuilds an Rx subscription
 * that combines the latest emission of both device streams and groups it by remote type. When
 * connectivity is up, each grouped update collapses devices that share an IP address into one
 * entry. It then cancels any pending filter job and starts a new one, which keeps an STB device
 * only when its DIAL device reports an enabled Graphene launcher. Losing connectivity posts an
 * error and publishes an empty list.
 */
package com.melvero.mca.go.send2tv.repository.discover

import io.reactivex.rxkotlin.subscribeBy
import com.connectsdk.device.ConnectableDevice
import com.melvero.mca.go.send2tv.api.discover.RemoteType
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.discover.Send2TVDiscoverer
import com.melvero.mca.go.send2tv.data.utils.getDialService
import com.melvero.mca.go.send2tv.data.utils.getGrapheneStateSync
import com.melvero.mca.go.send2tv.di.ChromecastModule
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.di.STBModule
import com.melvero.mca.go.send2tv.di.ScopeModule
import com.melvero.mca.go.send2tv.di.UtilsModule
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.NoConectivity
import com.melvero.mca.go.send2tv.error.errorPoster
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.network.ConnectivityReceiver
import io.reactivex.subjects.Subject
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import io.reactivex.disposables.Disposable
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import androidx.mediarouter.media.MediaRouter
import arrow.core.Either
import arrow.core.Try
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import app.debug.KoinProvider

internal class Send2TVDiscovererImpl :
    Send2TVDiscoverer,
    ErrorPoster by errorPoster,
    CoroutineScope,
    KoinComponent {

    /**
     * The context is resolved from Koin by name, and the overridden coroutineContext below exposes
     * it, so the plain launch in getFilterDevicesJob runs in this scope.
     */
    private val coroutineScope = CoroutineScope(KoinProvider.getKoin().get<CoroutineContext>(ScopeModule.NAMED_SEND2TV_IO_CONTEXT))
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val dialDiscoverer: Discoverer<ConnectableDevice> by inject(STBModule.NAMED_DISCOVERER_DIAL)
    private val ccDiscoverer: Discoverer<MediaRouter.RouteInfo> by inject(ChromecastModule.NAMED_DISCOVERER_CC)
    /**
     * The order of this list sets the order of the jobs that discover returns: DIAL first, then
     * Chromecast.
     */
    private val discoverers: Iterable<Discoverer<*>> by lazy { listOf(dialDiscoverer, ccDiscoverer) }

    private val dialDiscoveredDevices: Observable<Iterable<Send2TVDevice>> by lazy { dialDiscoverer.discoveredDevices }
    private val ccDiscoveredDevices: Observable<Iterable<Send2TVDevice>> by lazy { ccDiscoverer.discoveredDevices }

    /**
     * The injected subject is the single place where results are pushed, and discoveredDevices
     * exposes it read-only as an Observable.
     */
    private val _discoveredDevices: Subject<List<Send2TVDevice>> by inject(ObservableModule.NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE)
    override val discoveredDevices: Observable<List<Send2TVDevice>> by lazy { _discoveredDevices }
    private val connectivityReceiver: ConnectivityReceiver by inject(UtilsModule.NAMED_CONNECTIVITY_RECEIVER)

    /**
     * Holds only the job from the latest update, so the next update or a loss of connectivity can
     * cancel it.
     */
    private var filterDevicesJob: Option<Job>
    private var deviceObserverDisposable: Disposable

    init {
        // Only a false value acts here: it posts an error and clears the published list. A true
        // value publishes nothing; the list refills on the next device emission.
        connectivityReceiver.connectivityObservable
            .subscribeBy(
                onNext = { isConnect ->
                    if (!isConnect) {
                        postError(NoConectivity("The network connection has been lost"))

                        _discoveredDevices.onNext(listOf())
                    }
                }
            )

        filterDevicesJob = None
        // The observer is built once at construction, so combined updates flow even before
        // discover is called.
        deviceObserverDisposable = getDeviceObserverDisposable()
    }

    /**
     * Jobs run in the caller's scope, not this class's scope. A failure is posted and a success
     * value is ignored; either way the observer is rebuilt, so with two discoverers it is rebuilt
     * twice per call.
     */
    override fun discover(coroutineScope: CoroutineScope): List<Job> {
        return discoverers
            .map {
                coroutineScope.launch {
                    when(val result = it.discover(coroutineScope)) {
                        is Try.Failure -> postError(result.exception)
                        is Try.Success -> result.value
                    }
                    resubscribeDeviceObserver()
                }
            }
    }

    @Synchronized
    private fun resubscribeDeviceObserver() {
        // The old subscription is disposed before the new one is created, so two observers never
        // feed updateDiscoveredDevices at once.
        deviceObserverDisposable.dispose()
        deviceObserverDisposable = getDeviceObserverDisposable()
    }

    private fun getDeviceObservable(): Observable<Map<RemoteType, List<Send2TVDevice>>> {
        // combineLatest emits only after both streams have emitted once. For example, dial [A, B]
        // and cc [C] give [A, B, C], grouped as STB to [A, B] and CHROMECAST to [C], by each
        // device's own type.
        return Observable.combineLatest(dialDiscoveredDevices, ccDiscoveredDevices) { t1, t2 -> t1 + t2}
            .map { devices -> devices.groupBy { it.type } }
    }

    private fun getDeviceObserverDisposable(): Disposable {
        return getDeviceObservable()
            .subscribeBy(
                onNext = { mapDevices ->
                    Send2TVLog.d("[Send2TVDiscovererImpl] updateDiscoveredDevices: $mapDevices")
                    updateDiscoveredDevices(
                        dialDevices = mapDevices[RemoteType.STB] ?: emptyList(),
                        ccDevices = mapDevices[RemoteType.CHROMECAST] ?: emptyList()
                    )
                },
                onError = { postError(it) }
            )
    }

    @Synchronized
    private fun updateDiscoveredDevices(dialDevices: Iterable<Send2TVDevice>, ccDevices: Iterable<Send2TVDevice>) {
        if (connectivityReceiver.isConnected) {
            Send2TVLog.d("[Send2TVDiscovererImpl] updateDiscoveredDevices: $dialDevices, $ccDevices")
            // Example: dial IPs {1, 2} and cc IPs {2, 3} give the shared set {2}.
            val duplicatedIps = getDuplicatedIps(dialDevices, ccDevices)
            Send2TVLog.d("[Send2TVDiscovererImpl] updateDiscoveredDevices: $duplicatedIps")

            // Each shared IP exists on both sides, so first always finds a device. Only the first
            // device per IP on each side is paired; the others with that IP are dropped by the
            // filterNot below.
            val mapOfDuplications = duplicatedIps
                .associate { ip ->
                    dialDevices.first { it.ipAddress == ip } to
                            ccDevices.first { it.ipAddress == ip }
                }

            // Each merged device takes id, name and type from the Chromecast device, and IP,
            // manufacturer and model from the DIAL device.
            val mergedDevices = mergeDialAndChromecast(mapOfDuplications)
            Send2TVLog.d("[Send2TVDiscovererImpl] updateDiscoveredDevices - mergedDevices: $mergedDevices")

            // Example: dial [A(ip1), B(ip2)] and cc [C(ip2)] keep A, drop B and C, and append BC.
            // BC has Chromecast type, so the STB check skips it.
            val discoveredDevices = dialDevices
                .plus(ccDevices)
                .filterNot { duplicatedIps.contains(it.ipAddress) }
                .plus(mergedDevices)
                .also { Send2TVLog.d("[Send2TVDiscovererImpl] updateDiscoveredDevices - Discovered devices: $it") }

            // Cancel the previous filtering before starting a new one
            when (val job = filterDevicesJob) {
                is None -> Unit
                is Some -> {
                    val cancellationException =
                        CancellationException("Start a new process")
                    // A Some holds the previous job, which is cancelled before its replacement is
                    // assigned.
                    job.t.cancel(cancellationException)
                }
            }
            filterDevicesJob = getFilterDevicesJob(discoveredDevices)
        } else {
            // map is used here only for its side effect of cancelling a pending job.
            filterDevicesJob.map { it.cancel() }
            filterDevicesJob = None
        }
    }

    private fun getDuplicatedIps(
        dialDevices: Iterable<Send2TVDevice>,
        ccDevices: Iterable<Send2TVDevice>
    ): Set<String> {
        val dialIps = dialDevices.map { it.ipAddress }
        val ccIps = ccDevices.map { it.ipAddress }
        // intersect returns a set, so an IP repeated within one side is counted once.
        return dialIps.intersect(ccIps)
    }

    private fun mergeDialAndChromecast(map: Map<Send2TVDevice, Send2TVDevice>): List<Send2TVDevice> {
        return map.entries.map { (first: Send2TVDevice, last: Send2TVDevice) ->
            Send2TVDevice(
                id = last.id,
                name = last.name,
                type = last.type,
                ipAddress = first.ipAddress,
                manufacturer = first.manufacturer,
                model = first.model
            )
        }
    }

    /**
     * Launched in this class's scope, so the filter runs off the caller's thread and can be
     * cancelled by the next update.
     */
    private fun getFilterDevicesJob(devices: List<Send2TVDevice>): Option<Job> {
        return Some(
            launch {
                val discoveredDevices = devices.filter { sentDevice ->
                    when (sentDevice.type) {
                        RemoteType.STB -> {
                            // An STB device missing from the DIAL discoverer's map is filtered
                            // out, and so is one whose device fails isValid.
                            dialDiscoverer.mapDevices.get(sentDevice)?.run {
                                isValid()
                            } ?: false
                        }
                        else -> true
                    }
                }
                Send2TVLog.d("[Send2TVDiscovererImpl] updateDiscoveredDevices filtered- Discovered devices: ${this@Send2TVDiscovererImpl}, $discoveredDevices")
                // This publishes the filtered list in place of the previous one.
                _discoveredDevices.onNext(discoveredDevices)
            }
        )
    }

    suspend fun ConnectableDevice.isValid(): Boolean {
        // A device without the Graphene launcher capability is rejected without any network check.
        return if(hasCapability("Launcher.Graphene"))
            checkState()
        else
            false
    }

    suspend fun ConnectableDevice.checkState(): Boolean {
        // With no DIAL service, or a failed state fetch, the result is false. When the state comes
        // back with enabled unset, getOrElse treats it as enabled.
        when (val getDials = this.getDialService()) {
            is Some -> {
                when (val grapheneState = getDials.t.getGrapheneStateSync()) {
                    is Try.Failure -> {
                        return false
                    }
                    is Try.Success -> {
                        val isGrapheneEnabled =
                            grapheneState.value.enabled.getOrElse { true }
                        return isGrapheneEnabled
                    }
                }
            }
            is None -> {
                return false
            }
        }
    }

    companion object {
        const val GRAPHENE_PROPERTY_NAME = "Launcher.Graphene"
    }
}
