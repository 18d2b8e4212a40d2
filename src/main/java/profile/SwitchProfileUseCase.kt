package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile

/**
 * Invoke use to switch the profile for this deivce account
 */
interface SwitchProfileUseCase {

    /**
     * Use to switch profiles for this device account
     * @param profile The profile to select
     */
    suspend fun switchProfile(profile: Profile): Result<out ApiException, Boolean>
}
