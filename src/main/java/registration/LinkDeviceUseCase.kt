package registration

import app.error.ApiException
import app.tuple.Result

/**
 * Both identifiers are plain strings, and no format is enforced at this layer.
 */
interface LinkDeviceUseCase {

    /**
     * Link a device with the given [deviceType] and [deviceId].
     */
    suspend fun linkDevice(
        deviceType: String,
        deviceId: String
    ): Result<ApiException, Boolean>
}
