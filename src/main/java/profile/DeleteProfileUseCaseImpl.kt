package profile

import app.tuple.toResult
import app.error.ApiException
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import java.util.Objects

/**
 * Implementation of [DeleteProfileUseCase]. This class will calls the delete profile
 * based on a profile.
 *
 * @param repository A [ProfileRepository] to delete a profile.
 */
class DeleteProfileUseCaseImpl(private val repository: ProfileRepository) : DeleteProfileUseCase {

    /**
     * Deletes a profile
     * @param profile The profile to delete
     */
    override suspend fun deleteProfile(profile: Profile): Result<out ApiException, ProfileSelector> {
        // The profile is not checked here; the repository result, success or ApiException, is
        // returned unchanged to the caller.
        val deletedProfileLiveData = repository.deleteProfile(profile).toResult()
        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(deletedProfileLiveData)
        return deletedProfileLiveData
    }
}
