package registration

import account2.AccountService
import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.TrustedDevices

class GetTrustedDevicesUseCaseImpl(private val registrationRepository: AccountService) :
    GetTrustedDevicesUseCase {

    /**
     * Get the list of trusted devices.
     * @return The list of trusted devices
     */
    override suspend fun invoke(): Result<ApiException, TrustedDevices> {
        // No retry or caching at this layer; an empty body is an empty device list.
        return registrationRepository.getTrustedDevices().map { it ?: TrustedDevices() }
    }
}
