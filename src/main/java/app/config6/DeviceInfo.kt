/*
 * Device facts contract; DeviceIdentity implements it and AppConfig.buildUserInfo obtains it
 * through Koin.
 */
package app.config6

import com.melvero.mca.gvpclient.model.type.DeviceType

interface DeviceInfo {
    fun getDeviceId(): String
    fun getManufacturer(): String
    fun isFlagEnabled(): Boolean
    fun getSdkVersion(): Int
    fun getDeviceType(): DeviceType
    fun getModel(): String
    fun getVersion(): String
}
