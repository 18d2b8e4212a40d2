package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Invoke to create a new profile with the provided name and avatar
 */
interface CreateProfileUseCase {

    /**
     * Creates a new profile with the given name and avatar
     * @param profileName The name to give the new profile
     * @param avatar The avatar to assign to the new profile.
     */
    suspend fun createProfile(profileName: String?, avatar: Avatar): Result<out ApiException, ProfileSelector>
}
