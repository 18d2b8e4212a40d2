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
 * Implementation of [EditProfileBlockedUseCase].
 *
 * @param repository A [ProfileRepository] to edit the profile.
 */
class EditProfileBlockedUseCaseImpl(private val repository: ProfileRepository) : EditProfileBlockedUseCase {

    /**
     * Allows/disallows the process to edit the profile information
     * @param profile The profile that would like to modify
     */
    override suspend fun editProfileBlocked(profile: Profile): Result<out ApiException, ProfileSelector> {
        // No check is made on the profile here; whether editing is allowed or blocked is decided
        // by the repository, and its Result is returned as is.
        val profileSelectorLiveData = repository.editProfileBlocked(profile).toResult()

        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(profileSelectorLiveData)
        return profileSelectorLiveData
    }
}
