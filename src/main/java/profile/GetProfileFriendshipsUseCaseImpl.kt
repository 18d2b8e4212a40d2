package profile

import app.tuple.toResult
import app.error.ApiException
import app.log2.PayTvLogger
import app.profiles.ProfileRepository
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import java.util.Objects

/**
 * Implementation of [GetProfileFriendshipsUseCase].
 *
 * @param repository A [ProfileRepository] to fetch the profile friendships.
 */
class GetProfileFriendshipsUseCaseImpl(
    private val repository: ProfileRepository
) : GetProfileFriendshipsUseCase {
    override suspend fun invoke(): Result<out ApiException, List<ProfileFriendship>> {
        // The friendship list is returned as the repository gives it; an empty list is passed
        // through, not turned into an error.
        val profileFriendshipsLiveData = repository.getProfileFriendships().toResult()

        // the result is rendered but not logged
        PayTvLogger
        Objects.toString(profileFriendshipsLiveData)

        return profileFriendshipsLiveData
    }
}
