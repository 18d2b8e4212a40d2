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
 * Implementation of [EditProfileUseCase].
 *
 * @param repository A [ProfileRepository] to edit the profile.
 */
class EditProfileUseCaseImpl(private val repository: ProfileRepository) : EditProfileUseCase {

    /**
     * Edit a profile
     * @param profile The profile information to edit
     */
    override suspend fun editProfile(profile: Profile): Result<out ApiException, ProfileSelector> {
        // The profile is passed through without validation; the ProfileSelector or ApiException
        // comes straight from the repository.
        val profileSelectorLiveData = repository.editProfile(profile).toResult()

        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(profileSelectorLiveData)
        return profileSelectorLiveData
    }
}
