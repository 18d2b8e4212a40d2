/*
 * Implements IsDeviceRegisteredUseCase by returning AccountService's clearPin result unchanged,
 * with no mapping or caching of its own.
 */
package registration

import account2.AccountService
import app.error.ApiException
import app.tuple.Result

class IsDeviceRegisteredUseCaseImpl(private val registrationRepository: AccountService) :
    IsDeviceRegisteredUseCase {
    override suspend operator fun invoke(): Result<ApiException, Boolean> {
        return registrationRepository.clearPin()
    }
}
