package profile

import com.melvero.mca.gvpclient.model.app.Profile
import app.error.ApiException
import app.tuple.Result

/**
 * Invoke use to get the current active profile for this devices account
 */
interface GetProfileUseCase {

    /**
     * Use to fetch a single active profile for this device account
     */
    suspend operator fun invoke(): Result<out ApiException, Profile>
}
