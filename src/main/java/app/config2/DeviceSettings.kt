/*
 * Reads device-management user settings from the global config with differing defaults: per-device
 * unregistering falls back to true, managed types to the library constant, and the trusted-device
 * cap stays null.
 */
package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.type.DEFAULT_DEVICE_TYPES_MANAGED

/**
 * Sub-interfaz: Gestión de dispositivos del usuario (registro, trust, eliminación).
 */
interface DeviceSettings {

    fun isUnregisterDevicesPerDevice(): Boolean =
        SessionFacade.getGlobal()?.userSettings?.unregisterDevicesPerDevice ?: true

    fun getDeviceTypesManaged(): String? =
        SessionFacade.getGlobal()?.userSettings?.deviceTypesManaged ?: DEFAULT_DEVICE_TYPES_MANAGED

    fun getMaxTrustedDevicesShown(): Int? =
        SessionFacade.getGlobal()?.userSettings?.maxTrustedDevicesShown
}
