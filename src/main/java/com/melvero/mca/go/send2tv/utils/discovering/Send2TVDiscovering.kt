package com.melvero.mca.go.send2tv.utils.discovering

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import jt.c_2

interface Send2TVDiscovering {
	val discoveredDevices: c_2<List<Send2TVDevice>>
	
	/**
	 * Latest device list, read without subscribing to discoveredDevices.
	 */
	val currentDiscoveredDevices: List<Send2TVDevice>
	
	suspend fun discover()
}
