package user

import app.error.ApiException
import app.tuple.Result

import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType

/**
 * A success may hold null, so an absent preference must be handled apart from an error.
 */
interface GetUserPreferenceUseCase {

    /**
     * Returns the current user preference value
     *
     * @param forceRefresh Force refresh from data source instead of cache
     */
    suspend fun getPreference(userPreferenceType: UserPreferenceType, forceRefresh: Boolean = false): Result<ApiException, UserPreference?>

}
