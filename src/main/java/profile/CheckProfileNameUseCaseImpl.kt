/*
 * Passes the name check to the repository and converts its answer into a Result with toResult; no
 * validation happens locally.
 */
package profile

import app.tuple.toResult
import app.error.ApiException
import app.profiles.ProfileRepository
import app.tuple.Result

class CheckProfileNameUseCaseImpl(private val repository: ProfileRepository) : CheckProfileNameUseCase {

    override suspend fun checkProfileName(profileName: String): Result<out ApiException, Boolean> =
        repository.isValidProfileName(profileName).toResult()


}
