/*
 * Registers a device from a challenge code and a name, returning success or an ApiException.
 */
package app.registration

import app.error.ApiException
import app.tuple.Result

interface DeviceRegistrar {
    suspend fun registerDevice(challengeCode: String, deviceName: String): Result<ApiException, Boolean>
}
