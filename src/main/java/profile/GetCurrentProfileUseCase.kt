package profile

import com.melvero.mca.gvpclient.model.app.Profile

/**
 * Invoke use to get the current active profile for this devices account
 */
interface GetCurrentProfileUseCase {

    /**
     * Use to fetch a single active profile for this device account
     */
    suspend operator fun invoke(): Profile?
}
