/*
 * Reads the profile through getCurrentProfile, not the getSelectedProfile used by
 * GetCurrentProfileUseCaseImpl, and returns it as a Result via toResult.
 */
package profile

import app.tuple.toResult
import app.error.ApiException
import app.profiles.ProfileRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile

class GetProfileUseCaseImpl (private val repository: ProfileRepository):
    GetProfileUseCase {
    override suspend fun invoke(): Result<out ApiException, Profile> {
        return repository.getCurrentProfile().toResult()
    }
}
