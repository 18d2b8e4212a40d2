package profile

import app.tuple.toResult
import app.error.ApiException
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import java.util.Objects

/**
 * Implementation of [GetProfileSelectorUseCase].
 *
 * @param repository A [ProfileRepository] to get profile selector.
 */
class GetProfileSelectorUseCaseImpl(private val repository: ProfileRepository) : GetProfileSelectorUseCase {


    /**
     * Retrieves the profile selector object
     */
    override suspend fun getProfileSelector(hasToClearPreviousProfile: Boolean): Result<out ApiException, ProfileSelector> {
        // The flag is forwarded unchanged; whether the previous profile is cleared before fetching
        // is left to the repository.
        val profileSelectorLiveData = repository.getProfileSelector(hasToClearPreviousProfile).toResult()
        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(profileSelectorLiveData)
        return profileSelectorLiveData
    }



}
