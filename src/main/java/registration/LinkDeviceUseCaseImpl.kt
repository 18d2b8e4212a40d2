/*
 * Implements LinkDeviceUseCase as a single pass-through. The device type and id go unchanged to
 * AccountService's unregisterDevice, and its Result is returned as is.
 */
package registration

import account2.AccountService
import app.error.ApiException
import app.tuple.Result

class LinkDeviceUseCaseImpl(private val registrationRepository: AccountService) : LinkDeviceUseCase {

    /**
     * Link a device with the given [deviceType] and [deviceId].
     */
    override suspend fun linkDevice(
        deviceType: String,
        deviceId: String
    ): Result<ApiException, Boolean> {
        return registrationRepository.unregisterDevice(deviceType, deviceId)
    }
}
