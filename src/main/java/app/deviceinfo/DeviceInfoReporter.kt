package app.deviceinfo

/**
 * Keeps the device description (id, model, system, app version) reported after a sign-in; reset drops it.
 */
object DeviceInfoReporter {

    var deviceInfo: Map<String, String> = emptyMap()
        private set

    fun reset() {
        deviceInfo = emptyMap()
    }

    fun setDeviceInfo(deviceId: String?, model: String?, system: String, appVersion: String) {
        deviceInfo = mapOf(
            "deviceId" to deviceId.orEmpty(),
            "model" to model.orEmpty(),
            "system" to system,
            "appVersion" to appVersion
        )
    }
}
