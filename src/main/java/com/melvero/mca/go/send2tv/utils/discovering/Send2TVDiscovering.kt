/*
 * Declares device discovery: a suspending discover() call, an Observable of device lists, and a
 * snapshot of the latest list.
 */
package com.melvero.mca.go.send2tv.utils.discovering

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import io.reactivex.Observable

interface Send2TVDiscovering {
	val discoveredDevices: Observable<List<Send2TVDevice>>
	
	val currentDiscoveredDevices: List<Send2TVDevice>
	
	suspend fun discover()
}
