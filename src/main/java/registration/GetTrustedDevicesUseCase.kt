package registration

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.TrustedDevices

/**
 * Declared as operator invoke, so callers run it simply as useCase().
 */
interface GetTrustedDevicesUseCase {

    /**
     * Get the list of trusted devices.
     * @return The list of trusted devices
     */
    suspend operator fun invoke(): Result<ApiException, TrustedDevices>
}
