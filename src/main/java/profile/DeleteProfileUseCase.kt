package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Invoke to delete a profile
 */
interface DeleteProfileUseCase {

    /**
     * Deletes a profile
     * @param profile The profile to delete
     */
    suspend fun deleteProfile(profile: Profile): Result<out ApiException, ProfileSelector>
}
