/*
 * Device list states: all devices, a capped subset, or none; the first two carry a per-device
 * unregister flag.
 */
package account

import com.melvero.mca.gvpclient.model.Device

sealed class DevicesState {
    data class AllDevices(val deviceList: List<Device>?, val canUnregisterDevicesPerDevice: Boolean) : DevicesState()
    data class NDevices(val deviceList: List<Device>?, val canUnregisterDevicesPerDevice: Boolean) : DevicesState()
    object Empty : DevicesState()
}
