package profile

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.ProfileSelector

/**
 * Retrieves the profile selector object
 */
interface GetProfileSelectorUseCase {

    /**
     * Retrieves the profile selector object
     * @param hasToClearPreviousProfile if the profile has to be cleared previously
     */
    suspend fun getProfileSelector(hasToClearPreviousProfile: Boolean): Result<out ApiException, ProfileSelector>
}
