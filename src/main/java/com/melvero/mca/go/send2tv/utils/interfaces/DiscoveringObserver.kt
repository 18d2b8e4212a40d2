/*
 * Mixin that subscribes to discovered device lists and keeps only the devices that
 * Send2TVConfigurator.filterValid returns. It stores those devices in devicesMap keyed by id and
 * then passes the same filtered list to the callback; the subscription is given the container's
 * disposables.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfigurator
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import com.melvero.mca.go.send2tv.utils.observeOnNext
import app.debug.KoinProvider

interface DiscoveringObserver: CompositeObservableContainer {
	val send2TVDiscovering: Send2TVDiscovering
	
	var devicesMap: Map<String, Send2TVDevice>
	
	fun observeDiscovering(block: (devices: List<Send2TVDevice>) -> Unit) {
		send2TVDiscovering.discoveredDevices.observeOnNext(disposables) { devices ->
			// Configurator resolved through the global Koin instance
			val filteredDevices = KoinProvider.getKoin().get<Send2TVConfigurator>(Send2TVConfigurator::class, null, null).filterValid(devices)
			// associateBy keeps the last device when two devices share an id.
			devicesMap = filteredDevices.associateBy{ it.id }
			block(filteredDevices)
		}
	}
}
