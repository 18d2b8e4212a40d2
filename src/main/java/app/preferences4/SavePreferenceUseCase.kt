package app.preferences4

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.UserPreference

/**
 * Result holds either an ApiException or the Boolean outcome of the update.
 */
interface SavePreferenceUseCase {
    /**
     * Updates the user preference through the user repository.
     */
    suspend fun savePreference(userPreference: UserPreference): Result<ApiException, Boolean>
}
