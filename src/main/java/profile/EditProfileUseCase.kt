package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Use to edit a profile
 */
interface EditProfileUseCase {

    /**
     * Edit a profile
     * @param profile The profile information to edit
     */
    suspend fun editProfile(profile: Profile): Result<out ApiException, ProfileSelector>
}
