/*
 * Builds analytics device records. Each device is first looked up by id among the discovering
 * service's current devices, which comes from the Koin root scope, and that entry is preferred
 * over the device passed in.
 */
package com.melvero.mca.go.send2tv.models

import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.utils.discovering.Send2TVDiscovering
import org.koin.core.context.KoinContextHandler

fun Send2TVDevice.toAnaliticsSend2TVDevice(): AnalyticsSend2TVDevice{
    val scope = KoinContextHandler.get()._scopeRegistry.rootScope
    val discovering: Send2TVDiscovering = scope.get()

    // The first id match wins, and a device not yet discovered reports its own fields.
    val fullDeviceInfo = discovering.currentDiscoveredDevices.find { it.id == this.id } ?: this
    return AnalyticsSend2TVDevice(fullDeviceInfo.manufacturer,fullDeviceInfo.model,fullDeviceInfo.id)
}

fun List<Send2TVDevice>.toAnalyticsSend2TVDeviceList(): List<AnalyticsSend2TVDevice> {
    return this.map { it.toAnaliticsSend2TVDevice() }
}
