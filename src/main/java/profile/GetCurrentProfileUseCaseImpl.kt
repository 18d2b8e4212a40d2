/*
 * Returns the repository's selected profile as is, including null, without wrapping it in a
 * Result.
 */
package profile

import app.profiles.ProfileRepository
import com.melvero.mca.gvpclient.model.app.Profile

class GetCurrentProfileUseCaseImpl (private val repository: ProfileRepository):
    GetCurrentProfileUseCase {
    override suspend fun invoke(): Profile? {
        return repository.getSelectedProfile()
    }
}
