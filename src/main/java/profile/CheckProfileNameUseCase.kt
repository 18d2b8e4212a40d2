package profile

import app.error.ApiException
import app.tuple.Result

/**
 * Invoke use to check if the given profile name is valid
 */
interface CheckProfileNameUseCase {

    /**
     * Use to check if the given profile name is valid
     * @param profileName The name to check it is valid
     */
    suspend fun checkProfileName(profileName: String): Result<out ApiException, Boolean>
}
