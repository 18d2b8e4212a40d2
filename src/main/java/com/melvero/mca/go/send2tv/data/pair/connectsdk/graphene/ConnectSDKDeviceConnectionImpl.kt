/*
 * Connects through the device's DIAL service and keeps that service in a companion field shared by
 * every instance, so an instance made for UNPAIRING closes what one made for PAIRING opened.
 */
package com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DIALService
import com.melvero.mca.go.send2tv.data.utils.getDialService
import com.melvero.mca.go.send2tv.log.Send2TVLog

class ConnectSDKDeviceConnectionImpl(private val pairingOperation: PairingOperation) : ConnectSDKDeviceConnection {

    override fun connect(device: ConnectableDevice): DIALService? {
        Send2TVLog.d("$pairingOperation: connect ${device.friendlyName}")
        // A device without a DIAL service gives null and leaves the stored connection as it was.
        return device.getDialService().orNull()?.also {
            it.connect()
            connected = it
        }
    }

    override fun disconnect() {
        Send2TVLog.d("$pairingOperation: disconnect")
        connected?.disconnect()
        connected = null
    }

    private companion object {
        // The connection of the paired device, which the next unpairing closes
        var connected: DIALService? = null
    }
}
