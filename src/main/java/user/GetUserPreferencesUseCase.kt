/*
 * Contract for reading several user preferences in one call, returning either an ApiException or
 * the list of preferences.
 */
package user

import app.error.ApiException
import app.tuple.Result

import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType

interface GetUserPreferencesUseCase {

    /**
     * Returns the current user preferences
     */
    suspend fun getPreferences(preferenceNeededList: List<UserPreferenceType>): Result<ApiException, List<UserPreference>>

}
