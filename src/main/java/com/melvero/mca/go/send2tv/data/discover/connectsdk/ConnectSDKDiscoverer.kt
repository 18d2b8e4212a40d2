/*
 * Tracks TVs found by Connect SDK discovery and publishes them as a list of Send2TVDevice.
 * discover launches a coroutine that builds the DiscoveryManager once, registering DIAL with a
 * custom SSDP provider and this object as listener, then starts it, or restarts the one already
 * built. Manager callbacks fill in each device's service description, update mapDevices under one
 * lock, and push a copy of its keys through the injected subject that discoveredDevices exposes.
 * Discovery failures go to the error poster instead.
 */
package com.melvero.mca.go.send2tv.data.discover.connectsdk

import android.annotation.SuppressLint
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.discovery.DiscoveryProvider
import com.connectsdk.service.DIALService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.config.ServiceDescription
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.data.launcher.connectsdk.graphene.toSend2TVDevice
import com.melvero.mca.go.send2tv.di.ObservableModule
import com.melvero.mca.go.send2tv.error.DiscoveryFailed
import com.melvero.mca.go.send2tv.error.ErrorPoster
import com.melvero.mca.go.send2tv.error.errorPoster
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.repository.discover.Discoverer
import com.melvero.mca.go.send2tv.utils.fieldValue
import io.reactivex.subjects.Subject
import arrow.core.None
import arrow.core.Option
import arrow.core.Try
import arrow.core.Some
import arrow.core.some
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Observable
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

@Suppress("TooManyFunctions", "UnusedPrivateMember")
internal class ConnectSDKDiscoverer : Discoverer<ConnectableDevice>,
    DiscoveryManagerListener,
    ErrorPoster by errorPoster,
    KoinComponent {
    /**
     * Looked up through Koin under a named qualifier; every device list built in
     * updateDiscoveredDevices is pushed into it.
     */
    private val subjectDiscoveredDevices: Subject<Iterable<Send2TVDevice>> by inject(
        ObservableModule.NAMED_SUBJECT_ITERABLE_SEND2TVDEVICE,
    )

    /**
     * Keyed by the converted device and valued by the Connect SDK device it came from; it is a
     * plain LinkedHashMap, changed here only inside the three device callbacks while they hold
     * discoveryLock.
     */
    override val mapDevices: MutableMap<Send2TVDevice, ConnectableDevice> = mutableMapOf()
    /**
     * Serializes the device callbacks, so a map change and the onNext that follows it happen
     * together and the subject is never fed from two threads at once.
     */
    private val discoveryLock = Any()

    @SuppressLint("StaticFieldLeak")
    private var discoveryManager: Option<DiscoveryManager> = Option.empty()

    // The subject starts with an empty list so that subscribers always get a first value.
    override val discoveredDevices: Observable<Iterable<Send2TVDevice>> by lazy {
        subjectDiscoveredDevices
            .apply { onNext(emptyList()) }
    }

    /**
     * Each entry pairs a service with the provider that finds it and is registered on a new
     * manager; DIAL is found through CustomSSDPDiscoveryProvider, which setServiceDescription
     * later reads.
     */
    private val mapDeviceServices: Map<KClass<out DeviceService>, KClass<out DiscoveryProvider>> =
        mapOf(DIALService::class to CustomSSDPDiscoveryProvider::class)

    // Creates and starts the discovery manager on first use, otherwise restarts it.
    override fun discover(coroutineScope: CoroutineScope): Try<Job> =
        Try {
            Send2TVLog.v("discover")
            // Try catches only what launch itself throws; anything thrown inside the coroutine is
            // handled by the scope.
            coroutineScope.launch {
                when (val discoveryManager = discoveryManager) {
                    is None -> {
                        this@ConnectSDKDiscoverer
                            .initializeDiscoveryManager()
                            .run {
                                start()
                                this@ConnectSDKDiscoverer
                                    .discoveryManager = this.some()
                            }
                    }

                    is Some ->
                        discoveryManager.t.run {
                            // A stored manager is stopped and started again rather than rebuilt,
                            // so its registered services and listener stay in place.
                            stop()
                            start()
                        }
                }
            }
        }

    /**
     * The listener is added here, before discover calls start, so callbacks from the first scan
     * reach this object.
     */
    private fun initializeDiscoveryManager(): DiscoveryManager =
        get<DiscoveryManager>().apply {
            DIALService.registerApp("YOUR_DIAL_APP_NAME")
            registerDeviceServices()
            setPairingLevel(DiscoveryManager.PairingLevel.ON)
            addListener(this@ConnectSDKDiscoverer)
        }

    private fun DiscoveryManager.registerDeviceServices() {
        mapDeviceServices.forEach { entry ->
            registerDeviceService(entry.key.java, entry.value.java)
        }
    }

    override fun onDeviceAdded(
        manager: DiscoveryManager?,
        device: ConnectableDevice?,
    ) = synchronized(discoveryLock) {
        Send2TVLog.v("onDeviceAdded: ${device?.friendlyName}")
        device?.setServiceDescription()
        updateDiscoveredDevices(device) { send2tvDevice, connectableDevice ->
            mapDevices.addDevice(send2tvDevice, connectableDevice)
        }
    }

    override fun onDeviceUpdated(
        manager: DiscoveryManager?,
        device: ConnectableDevice?,
    ) = synchronized(discoveryLock) {
        Send2TVLog.v("onDeviceUpdated: ${device?.friendlyName}")
        device?.setServiceDescription()
        updateDiscoveredDevices(device) { send2tvDevice, connectableDevice ->
            mapDevices.removeDevice(send2tvDevice)
            mapDevices.addDevice(send2tvDevice, connectableDevice)
        }
    }

    override fun onDeviceRemoved(
        manager: DiscoveryManager?,
        device: ConnectableDevice?,
    ) = synchronized(discoveryLock) {
        Send2TVLog.v("onDeviceRemoved")
        // No service description is set here; the converted key is all that is needed to drop the
        // entry.
        updateDiscoveredDevices(device) { send2tvDevice, _ ->
            mapDevices.removeDevice(send2tvDevice)
        }
    }

    override fun onDiscoveryFailed(
        manager: DiscoveryManager?,
        error: ServiceCommandError?,
    ) {
        Send2TVLog.v("onDiscoveryFailed: $error")
        // Runs without the lock because it touches no map; a null error becomes an empty Option.
        postError(DiscoveryFailed("onDiscoveryFailed", error?.let { Option.just(it) } ?: Option.empty()))
    }

    private fun MutableMap<Send2TVDevice, ConnectableDevice>.addDevice(
        device: Send2TVDevice,
        connectableDevice: ConnectableDevice,
    ) {
        put(device, connectableDevice)
    }

    private fun MutableMap<Send2TVDevice, ConnectableDevice>.removeDevice(device: Send2TVDevice) {
        remove(device)
    }

    private fun updateDiscoveredDevices(
        device: ConnectableDevice?,
        update: (send2tvDevice: Send2TVDevice, connectableDevice: ConnectableDevice) -> Unit,
    ) {
        // Holds the result of onNext when a device was given and null otherwise, so the log below
        // fires only for a null device.
        val updated: Any? =
            device?.let {
                update(it.toSend2TVDevice(), it)
                Send2TVLog.v("Number of Devices -> ${mapDevices.keys.map { it.name }}")
                // This emits a copy of the map's keys, so later changes do not show through to
                // whoever holds it.
                subjectDiscoveredDevices.onNext(mapDevices.keys.toList())
            }
        if (updated == null) {
            Send2TVLog.v("Could not convert device -> $this")
        }
    }

    // Reads the custom SSDP provider's found services by reflection and takes the one with this device's IP address.
    private fun ConnectableDevice.setServiceDescription() {
        // With no manager stored yet, None is passed on and only logged. Otherwise the first
        // CustomSSDPDiscoveryProvider's foundServices map is read and, inside the resulting Try,
        // the first description whose ipAddress equals this device's is picked; with two entries
        // where only the second matches, the second is set. A Success without a match sets
        // serviceDescription to null, a Failure is logged, and a missing provider does nothing.
        when (val manager = discoveryManager) {
            is None -> manager
            is Some ->
                Some(
                    manager
                        .t
                        .discoveryProviders
                        .mapNotNull {
                            when (it) {
                                is CustomSSDPDiscoveryProvider -> it
                                else -> null
                            }
                        }.firstOrNull()
                        ?.fieldValue<ConcurrentHashMap<String, ServiceDescription>>("foundServices")
                        ?.map { services ->
                            services.values.firstOrNull {
                                it.ipAddress == ipAddress
                            }
                        },
                )
        }.apply {
            when (this) {
                is None -> Send2TVLog.v("Could not find custom discovery provider -> $this")
                is Some<*> ->
                    when (val v = t as Try<*>?) {
                        is Try.Failure -> Send2TVLog.v("Error setting service description: ${v.exception}")
                        is Try.Success<*> -> {
                            serviceDescription = v.value as ServiceDescription?
                        }

                        null -> Unit
                    }
            }
        }
    }
}
