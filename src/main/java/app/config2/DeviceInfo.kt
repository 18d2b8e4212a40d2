/*
 * Device details that implementations supply for identification helpers.
 */
package app.config2

import com.melvero.mca.gvpclient.model.type.DeviceType

interface DeviceInfo {
    val manufacturer: String

    val deviceModel: String

    val deviceType: DeviceType

    val instanceId: Int
}
