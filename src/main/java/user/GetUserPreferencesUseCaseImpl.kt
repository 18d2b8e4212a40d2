/*
 * Implements GetUserPreferencesUseCase by forwarding the requested preference types to
 * UserRepository.getUserPreferences and converting the outcome to a Result with toResult.
 */
package user

import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository

import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType

class GetUserPreferencesUseCaseImpl(private val userRepository: UserRepository) : GetUserPreferencesUseCase {

    override suspend fun getPreferences(preferenceNeededList: List<UserPreferenceType>): Result<ApiException, List<UserPreference>> {
        return userRepository.getUserPreferences(preferenceNeededList).toResult()
    }

}
