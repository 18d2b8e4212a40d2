/*
 * Wraps a discoverer resolved through Koin. discover() runs it on the coroutine context registered
 * under ScopeModule.NAMED_SEND2TV_IO_CONTEXT. discoveredDevices passes on the discoverer's device
 * lists and caches each one for currentDiscoveredDevices.
 */
package com.melvero.mca.go.send2tv.utils.discovering

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.discover.Send2TVDiscoverer
import com.melvero.mca.go.send2tv.di.ScopeModule
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import org.koin.core.KoinComponent

class Send2TVDiscoveringImpl: KoinComponent, Send2TVDiscovering {
	// Resolved lazily through Koin
	private val discoverer: Send2TVDiscoverer by lazy(LazyThreadSafetyMode.NONE) {
		getKoin().get<Send2TVDiscoverer>(Send2TVDiscoverer::class, null, null)
	}
	
	/**
	 * Stays empty until a subscriber to discoveredDevices receives a list, because it is only
	 * written inside that map.
	 */
	private var currentDeviceList = listOf<Send2TVDevice>()
	
	override suspend fun discover() {
		withContext(getKoin().get<CoroutineContext>(CoroutineContext::class, ScopeModule.NAMED_SEND2TV_IO_CONTEXT, null)) {
			discoverer.discover(this)
		}
	}
	
	override val currentDiscoveredDevices: List<Send2TVDevice>
		get() = currentDeviceList
	
	/**
	 * Each read builds a new mapped Observable, and the cache changes only while one of them is
	 * subscribed.
	 */
	override val discoveredDevices: Observable<List<Send2TVDevice>>
		get() = discoverer.discoveredDevices.map { deviceList ->
			currentDeviceList = deviceList
			deviceList
		}
}
