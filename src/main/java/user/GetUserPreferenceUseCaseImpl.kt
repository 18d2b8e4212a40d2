/*
 * Passes the preference type and the forceRefresh flag straight to
 * UserRepository.getUserPreference and wraps its outcome into a Result through toResult, adding no
 * logic of its own.
 */
package user

import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository

import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType

class GetUserPreferenceUseCaseImpl(private val userRepository: UserRepository) : GetUserPreferenceUseCase {

    override suspend fun getPreference(userPreferenceType: UserPreferenceType, forceRefresh: Boolean): Result<ApiException, UserPreference?> {
        return userRepository.getUserPreference(userPreferenceType, forceRefresh).toResult()
    }

}
