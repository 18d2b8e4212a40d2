package profile

import app.tuple.toResult
import app.error.ApiException
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import java.util.Objects

/**
 * Implementation of [CreateProfileUseCase]. This class will calls the create profile
 * based on a new profile name and an avatar.
 *
 * @param repository A [ProfileRepository] to create a new profile with the given parameters.
 */
class CreateProfileUseCaseImpl (
    private val repository: ProfileRepository
) : CreateProfileUseCase {

    /**
     * Creates a new profile with the given name and avatar
     * @param profileName The name to give the new profile
     * @param avatar The avatar to assign to the new profile.
     */

    override suspend fun createProfile(
        profileName: String?,
        avatar: Avatar
    ): Result<out ApiException, ProfileSelector> {
        // A null or empty name fails here with an ApiException and never reaches the repository; a
        // name of only spaces is not empty and is passed on.
        val createdProfileLiveData = if (profileName.isNullOrEmpty()) {
            Result.error(ApiException("Invalid input data"))
        } else {
            repository.createProfile(profileName, avatar).toResult()
        }

        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(createdProfileLiveData)

        // The local validation error and the repository result are both returned unchanged.
        return createdProfileLiveData
    }


}
