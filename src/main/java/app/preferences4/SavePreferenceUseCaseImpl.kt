/*
 * Forwards a preference update to the user repository and converts its outcome with toResult into
 * a Result of ApiException or Boolean, with no logging.
 */
package app.preferences4

import app.error.ApiException
import app.tuple.Result
import app.tuple.toResult
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.UserPreference

class SavePreferenceUseCaseImpl(private val userRepository: UserRepository) : SavePreferenceUseCase {

    override suspend fun savePreference(userPreference: UserPreference): Result<ApiException, Boolean> {
        return userRepository.updateUserPreference(userPreference).toResult()
    }
}
