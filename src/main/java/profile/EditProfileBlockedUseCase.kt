package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Use to allow/disallow profile editions
 */
interface EditProfileBlockedUseCase {

    /**
     * Allows/disallows the process to edit the profile information
     * @param profile The profile that would like to modify
     */
    suspend fun editProfileBlocked(profile: Profile): Result<out ApiException, ProfileSelector>
}
