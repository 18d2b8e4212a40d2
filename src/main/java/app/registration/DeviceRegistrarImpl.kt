/*
 * Implements DeviceRegistrar by passing the challenge code and device name to
 * AccountService.confirmDeviceRegistration and returning its Result unchanged.
 */
package app.registration

import account2.AccountService
import app.error.ApiException
import app.tuple.Result
import org.koin.core.KoinComponent

class DeviceRegistrarImpl(
    private val registrationRepository: AccountService,
): DeviceRegistrar, KoinComponent {

    override suspend fun registerDevice(challengeCode: String, deviceName: String): Result<ApiException, Boolean> {
        return registrationRepository.confirmDeviceRegistration(challengeCode, deviceName)
    }
}
