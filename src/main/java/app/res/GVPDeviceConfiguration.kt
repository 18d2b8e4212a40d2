/*
 * Describes the device to the client by identifier, type, maker, model, two info strings and a
 * Huawei build flag, with hand-written value equality, hashing and text form kept in step over the
 * same seven fields.
 */
package app.res

import com.melvero.mca.gvpclient.model.type.DeviceType

class GVPDeviceConfiguration(
    val deviceId: String,
    val deviceType: DeviceType,
    val deviceManufacturer: String,
    val deviceModel: String,
    val info1: String,
    val info2: String,
    val isHuaweiBuild: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GVPDeviceConfiguration) return false
        if (deviceId != other.deviceId) return false
        if (deviceType != other.deviceType) return false
        if (deviceManufacturer != other.deviceManufacturer) return false
        if (deviceModel != other.deviceModel) return false
        if (info1 != other.info1) return false
        if (info2 != other.info2) return false
        if (isHuaweiBuild != other.isHuaweiBuild) return false
        return true
    }

    /**
     * Folds every field with multiplier 31 in declaration order, so any two configurations equal
     * by equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + info1.hashCode()
        result = 31 * result + info2.hashCode()
        // The flag adds 1 when true and 0 when false, so configurations that differ only in this
        // flag still hash differently.
        result = 31 * result + (if (isHuaweiBuild) 1 else 0)
        return result
    }

    override fun toString(): String {
        // The text names every field, including deviceId, so logging an instance prints the device
        // identifier.
        return "GVPDeviceConfiguration(deviceId=$deviceId, deviceType=$deviceType, deviceManufacturer=$deviceManufacturer, deviceModel=$deviceModel, info1=$info1, info2=$info2, isHuaweiBuild=$isHuaweiBuild)"
    }
}
