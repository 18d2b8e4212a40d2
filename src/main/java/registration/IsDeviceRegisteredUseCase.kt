/*
 * Contract for a suspending check that yields an ApiException or a Boolean.
 */
package registration

import app.error.ApiException
import app.tuple.Result

interface IsDeviceRegisteredUseCase {
    suspend operator fun invoke(): Result<ApiException, Boolean>
}
