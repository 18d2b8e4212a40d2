/*
 * Builds device and platform identity values. A few come from the DeviceInfo receiver's own
 * properties; the rest are read straight from SessionFacade.appConfig. Only getDisplayName and
 * getDeviceTypeValue depend on the receiver's fields; the other functions ignore them.
 */
package app.config2

import app.SessionFacade
import app.util.NameSanitizer
import com.melvero.mca.gvpclient.model.type.DeviceType

fun DeviceInfo.getClientId(): String =
    SessionFacade.appConfig.platform.clientId

/**
 * With manufacturer "Maker", model "Maker X1" stays "Maker X1", while model "X1" becomes "Maker
 * X1". The contains check is case-sensitive, and the combined name is then passed through
 * NameSanitizer.
 */
fun DeviceInfo.getDisplayName(): String {
    val raw = if (deviceModel.contains(manufacturer)) deviceModel
    else "$manufacturer $deviceModel"
    return NameSanitizer.sanitizeName(raw)
}

fun DeviceInfo.getDeviceIdentifier(): String =
    SessionFacade.appConfig.device.identifier

fun DeviceInfo.getDeviceSecret(): String =
    SessionFacade.appConfig.device.secret

fun DeviceInfo.getDeviceToken(): String =
    SessionFacade.appConfig.device.token

/**
 * Reads the configured type from appConfig, not the receiver's deviceType property.
 */
fun DeviceInfo.getDeviceTypeSetting(): DeviceType =
    SessionFacade.appConfig.device.typeSetting

/**
 * Uses the receiver's deviceType, unlike getDeviceTypeSetting.
 */
fun DeviceInfo.getDeviceTypeValue(): String =
    deviceType.value.toString()

fun DeviceInfo.getPlatformName(): String =
    SessionFacade.appConfig.platform.name

fun DeviceInfo.getPlatformVersion(): String =
    SessionFacade.appConfig.device.version

fun DeviceInfo.getPlatformBuild(): String =
    SessionFacade.appConfig.device.build

fun DeviceInfo.getPlatformCode(): Int =
    SessionFacade.appConfig.platform.code

fun DeviceInfo.getInstanceIdText(): String =
    instanceId.toString()

fun DeviceInfo.getPlatformRegion(): String =
    SessionFacade.appConfig.platform.region

fun DeviceInfo.isDeviceFlagEnabled(): Boolean =
    SessionFacade.appConfig.device.isFlagEnabled()
