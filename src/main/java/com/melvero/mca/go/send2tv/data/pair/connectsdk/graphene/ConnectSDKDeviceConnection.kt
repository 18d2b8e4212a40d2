package com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.DIALService

/**
 * Opens and closes the DIAL channel to a set-top box for one pairing operation.
 */
interface ConnectSDKDeviceConnection {

    /** Connects the device's DIAL service and returns it, or null when the device has none. */
    fun connect(device: ConnectableDevice): DIALService?

    /** Closes the DIAL service that was connected last. */
    fun disconnect()
}
